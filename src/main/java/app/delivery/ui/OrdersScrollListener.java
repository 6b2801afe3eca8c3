/*
 * Scroll listener that loads the next page of orders once the last loaded item is visible and more
 * orders remain on the server.
 */
package app.delivery.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

public class OrdersScrollListener extends RecyclerView.OnScrollListener {
    public final OrdersFragment fragment;

    public OrdersScrollListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

        // A load needs three things: no loader showing, fewer orders loaded than the total count,
        // and the last loaded item visible. With 20 of 45 loaded and item 19 visible, a load
        // starts. The check needs orderListResponse set and a LinearLayoutManager.
        if (!((HomeActivity)fragment.getContext()).isLoaderVisible() && fragment.orderListResponse.getOrderList().size() != fragment.orderListResponse.getTotalCount() && lastPosition == fragment.orderListResponse.getOrderList().size()-1) {
            fragment.loadOrders();
        }
    }
}
