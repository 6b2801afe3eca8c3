/*
 * Binds a tab strip and view pager layout that has no variables, so executeBindings only clears
 * the dirty flags. The constructor maps three views, registers itself on the root and requests one
 * rebind, after which hasPendingBindings returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

public class TabsPagerBindingImpl extends TabsPagerBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The tabs and pager are found by id into slots 1 and 2. Slot 0, the root layout, is
        // filled from its binding tag.
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    // views
    public final android.widget.LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public TabsPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private TabsPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // A single bit for the first bind. executeBindings clears it, and nothing sets it
                // again, so this layout is bound only once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public void executeBindings() {
        // nothing is bound in this layout
        synchronized(this) {
            // The only work is clearing the flags, which ends the pending state reported by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

}
