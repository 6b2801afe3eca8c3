/*
 * Abstract base for the orders screen binding. It holds the empty state layout, the filter bar,
 * the order list and the pull-to-refresh container, plus the OrdersHolder that the subclass reads
 * for its click actions.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.deliveryboy.tasks.OrdersHolder;

public abstract class OrdersBaseBinding extends ViewDataBinding {

    public final RelativeLayout emptyLayout;
    public final LinearLayout filterLayout;
    public final RecyclerView ordersRecyclerView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * OrdersBinding reads this when a tap arrives, so while it is null its sort and filter taps do
     * nothing.
     */
    public OrdersHolder presenter;

    /**
     * ordersLayout is taken but not stored, and orderRv is exposed as ordersRecyclerView.
     */
    public OrdersBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout emptyLayout, LinearLayout filterLayout, RecyclerView orderRv, RelativeLayout ordersLayout, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.filterLayout = filterLayout;
        this.ordersRecyclerView = orderRv;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setPresenter(OrdersHolder presenter);

}
