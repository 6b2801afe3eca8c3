package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the delivery boy picker: a RecyclerView inside a root layout, plus a loading flag that
 * SelectDeliveryBoyBindingImpl shows as a progress bar.
 */
public abstract class SelectDeliveryBoyBinding extends ViewDataBinding {

    // binds
    public Boolean mLoading;
    // layouts
    public final RecyclerView deliveryBoyList;
    public final RelativeLayout rootLayout;

    public SelectDeliveryBoyBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                           final RecyclerView deliveryBoyList, final RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deliveryBoyList = deliveryBoyList;
        this.rootLayout = rootLayout;
    }

    public abstract void setLoading(final Boolean loading);
}
