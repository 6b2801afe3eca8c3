/*
 * Gives the custom dialog layout a binding object whose fields are its seven views. The public
 * constructor has the data-binding library walk the inflated tree once and fill an array slot per
 * id listed in sViewsWithIds, with slot 0 for the root. The private constructor then casts each
 * slot to its field. Nothing is bound, so the dirty flag only records the one initial pass.
 */
package com.vendor.suite.dialog.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

/**
 * Binding of dialog_custom, the layout CustomDialog shows. It has no binding expressions; every
 * view is found by id.
 */
public class DialogCustomBinding extends ViewDataBinding {

    /**
     * Slot numbers 1 to 6 fit the array size of 7 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.message_text, 3);
        sViewsWithIds.put(R.id.button_layout, 4);
        sViewsWithIds.put(R.id.negative_button, 5);
        sViewsWithIds.put(R.id.positive_button, 6);
    }

    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView messageText;
    public final LinearLayout buttonLayout;
    public final TextView negativeButton;
    public final TextView positiveButton;

    /**
     * Starts at -1 (all bits set) until the constructor narrows it to 0x1.
     */
    public long mDirtyFlags = -1;

    public DialogCustomBinding(DataBindingComponent bindingComponent, View root) {
        // The null means no included layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DialogCustomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable fields to watch, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.iconView = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.messageText = (TextView) bindings[3];
        this.buttonLayout = (LinearLayout) bindings[4];
        this.negativeButton = (TextView) bindings[5];
        this.positiveButton = (TextView) bindings[6];
        // The root's tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the library's key, where
        // DataBindingUtil.getBinding looks it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Setting the flag and then requesting a rebind schedules one executeBindings pass,
            // which just clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Inflates dialog_custom; with attachToRoot the new view is added to root.
     */
    public static DialogCustomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates detached so the returned view is the layout root, not the parent. It is added
        // to the parent by hand below.
        View view = inflater.inflate(R.layout.dialog_custom, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new DialogCustomBinding(null, view);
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
