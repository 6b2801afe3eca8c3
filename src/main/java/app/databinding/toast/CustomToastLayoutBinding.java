/*
 * Data binding for a layout whose root is a RelativeLayout holding one TextView,
 * custom_toast_text_view. The constructor maps both views, stores itself on the root and requests
 * a first rebind with one dirty bit set. The class has no variables or observable fields, so
 * executeBindings() only clears the flags and onFieldChange() never reports a change.
 */
package app.databinding.toast;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

public class CustomToastLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.custom_toast_text_view, 1);
    }
    /**
     * Starts with every bit set; the constructor narrows it to 0x1 before requestRebind() runs.
     */
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout mboundView0;

    public CustomToastLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills two slots: slot 0 for the root and slot 1 for the text view, which is matched
        // through VIEW_ID_MAP.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_ID_MAP);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        android.widget.TextView customToastTextView = (android.widget.TextView) bindings[1];
        // Storing the binding under the library's dataBinding id lets the library find this
        // binding again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work; only executeBindings() clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
