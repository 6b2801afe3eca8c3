/*
 * Shows one Total's label and formatted value in two text views. setTotal sets bit 0x1 and the
 * constructor sets 0x2 for the first pass. executeBindings tests both bits through the mask 0x3,
 * reads the model, and writes both texts together.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.mobikul.deliveryboy.models.orders.Total;

public class OrderTotalBinding extends TotalBaseBinding {

    public long mDirtyFlags = -1;
    public final LinearLayout labelContainer;
    public final TextView labelText;
    public final TextView valueText;

    public OrderTotalBinding(DataBindingComponent bindingComponent, View view) {
        // Three views are found by tag with no id map: 0 the container, 1 the label and 2 the
        // value.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private OrderTotalBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.labelContainer = (LinearLayout) bindings[0];
        this.labelContainer.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x2 makes the first pass write both texts even if setTotal is never called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorvilia.mobikul.deliveryboy.models.orders.Total total = mTotal;
        java.lang.String totalLabel = null;
        java.lang.String totalFormattedValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null total leaves both strings null, so both text views get null, the same as
                // in the first pass before any total is set.
                if (total != null) {
                    totalLabel = total.getLabel();
                    totalFormattedValue = total.getFormattedValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, totalLabel);
            TextViewBindingAdapter.setText(this.valueText, totalFormattedValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // This returns true from construction until the first executeBindings, and again after
        // each setTotal until the next pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTotal(com.lorvilia.mobikul.deliveryboy.models.orders.Total Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
