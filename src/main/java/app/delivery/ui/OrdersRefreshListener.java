/*
 * On a pull, hides the layout's spinner, resets paging to page 1 and reloads the orders through
 * the fragment, so the list starts again from the first page.
 */
package app.delivery.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrdersFragment fragment;

    public OrdersRefreshListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.binding.refreshLayout.setRefreshing(false);

        fragment.page = 1;
        fragment.loadOrders();
    }
}
