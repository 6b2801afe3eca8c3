/*
 * Wraps the simple progress dialog layout in a binding object that binds nothing. The constructor
 * clears the root's tag, stores itself there under the library's binding key and sets one
 * pending-pass flag. That flag is the only state, and executeBindings resets it to 0.
 */
package com.vendor.suite.dialog.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_simple_progress, reached only through DialogDataBinderMapper. It has no binding expressions and
 * no views besides its root.
 */
public class DialogSimpleProgressBinding extends ViewDataBinding {

    public long mDirtyFlags = -1;

    public DialogSimpleProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        // Lets DataBindingUtil.getBinding find this object from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
