/*
 * Binds a refreshable list screen whose only bound value is a refreshing flag: the progress bar is
 * visible while the flag is true and gone otherwise. setRefreshing stores the flag, sets bit 1 and
 * requests a rebind. The constructor sets bit 2, so the first pass applies the visibility even
 * before any flag is set. executeBindings takes and clears the bits under the lock and acts only
 * when mask 3 matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gofastgo.android.R;

public class CustomerListBinding extends RefreshListBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 refreshing flag, 2 first full bind. The -1 start value is replaced by 2 in the
     * constructor.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_list_layout, 2);
        sViewsWithIds.put(R.id.customer_list_rv, 3);
    }

    public CustomerListBinding(DataBindingComponent bindingComponent, View root) {
        // Of the 4 slots, 0 (the swipe layout) and 1 (the progress bar) come from layout tags, and
        // 2 and 3 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are mapped once and handed to the constructor that assigns them.
    private CustomerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (RecyclerView) bindings[3], (ProgressBar) bindings[1], (SwipeRefreshLayout) bindings[0]);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isRefreshing = false;
        Boolean refreshing = this.isRefreshing;
        // 0 is View.VISIBLE. It stays 0 only when the flag unboxes to true.
        int progressVisibility = 0;
        if ((dirtyFlags & 3) != 0) {
            // safeUnbox turns a null flag into false, so a null flag hides the bar.
            isRefreshing = ViewDataBinding.safeUnbox(refreshing);
            if ((dirtyFlags & 3) != 0) {
                if (isRefreshing) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (!isRefreshing) {
                progressVisibility = View.GONE;
            }
        }
        // Mask 3 is flag or first bind. For example, setRefreshing(true) sets bit 1, and the next
        // pass makes the bar VISIBLE.
        if ((dirtyFlags & 3) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setRefreshing(Boolean refreshing) {
        this.isRefreshing = refreshing;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Property id 14 is sent to any listeners before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
