/*
 * Abstract base for a layout driven by a single Total variable, leaving setTotal to a subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.mobikul.deliveryboy.models.orders.Total;

public abstract class TotalBaseBinding extends ViewDataBinding {
    public Total mTotal;

    public TotalBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setTotal(Total Total);
}
