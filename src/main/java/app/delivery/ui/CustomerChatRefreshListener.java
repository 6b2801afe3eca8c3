/*
 * Handles a pull on the customer chat list by hiding the layout's own spinner and starting a fresh
 * load through the fragment, which tracks loading through its binding flag.
 */
package app.delivery.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomerChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CustomerChatListFragment fragment;

    public CustomerChatRefreshListener(CustomerChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.loadCustomerChats();
    }
}
