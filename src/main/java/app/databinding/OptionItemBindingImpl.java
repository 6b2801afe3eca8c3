/*
 * Binds one option row to an Option's label and value. setOption stores the option, sets a dirty
 * bit and requests a rebind. executeBindings reads both strings once and writes them into the two
 * TextViews.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.mobikul.deliveryboy.models.orders.Option;

public class OptionItemBindingImpl extends OptionItemBinding {
    public final android.widget.TextView labelText;
    public final android.widget.TextView valueText;
    /**
     * Dirty bits: 0x1 option, 0x2 first pass; the constructor narrows the starting -1 to 0x2.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout container;

    public OptionItemBindingImpl(DataBindingComponent bindingComponent, android.view.View root) {
        // There is no id map, so all three views are found by binding tag in slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private OptionItemBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.labelText = (android.widget.TextView) bindings[1];
        this.labelText.setTag(null);
        this.valueText = (android.widget.TextView) bindings[2];
        this.valueText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = null;
        java.lang.String optionValue = null;
        Option option = mOption;
        // Mask 0x3 covers a new option and the first pass. A null option leaves both strings null,
        // so both TextViews are cleared rather than keeping old text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (option != null) {
                    // read option.label
                    label = option.getLabel();
                    // read option.value
                    optionValue = option.getValue();
            }
        }
        // This uses the same mask as the read above, so the views are written only when fresh
        // strings were read.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
            TextViewBindingAdapter.setText(this.valueText, optionValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setOption(Option Option) {
        this.mOption = Option;
        synchronized(this) {
            // Setting the option is the only thing that changes what this row shows.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
