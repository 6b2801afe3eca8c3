/*
 * Declares the binding for a refreshable delivery-boy list screen. It keeps the RecyclerView and
 * SwipeRefreshLayout as final fields, plus a DeliveryBoyListHolder variable that subclasses set
 * through setHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.deliveryboy.tasks.DeliveryBoyListHolder;

public abstract class DeliveryBoyListBaseBinding extends ViewDataBinding {

    // Fields
    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;

    // Variables
    public DeliveryBoyListHolder handler;

    // Constructor / Bindings
    public DeliveryBoyListBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout layoutRoot,
                                      RecyclerView list, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);

        // Fields
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setHandler(DeliveryBoyListHolder handler);
}
