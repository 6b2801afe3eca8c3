/*
 * Swipe-to-refresh for the delivery boy list. It hides the swipe spinner, since the HomeActivity
 * loader shows progress, and reloads from page 1.
 */
package app.delivery.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DeliveryBoyListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DeliveryBoyListFragment fragment;

    public DeliveryBoyListRefreshListener(DeliveryBoyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.binding.refreshLayout.setRefreshing(false);
        fragment.page = 1;
        fragment.loadDeliveryBoys();
    }

}
