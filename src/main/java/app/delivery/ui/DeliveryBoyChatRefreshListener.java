/*
 * Swipe-to-refresh for the chat list. It stops the swipe spinner at once and reloads from page 1,
 * so the first page replaces the list.
 */
package app.delivery.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DeliveryBoyChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DeliveryBoyChatFragment fragment;

    public DeliveryBoyChatRefreshListener(final DeliveryBoyChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.binding.container.setRefreshing(false);
        fragment.page = 1;
        fragment.loadDeliveryBoys();
    }

}
