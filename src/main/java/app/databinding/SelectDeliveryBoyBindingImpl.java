package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;

/**
 * Binds the delivery boy picker. Only the loading flag is bound, and it is shown through the
 * progress bar.
 */
public class SelectDeliveryBoyBindingImpl extends SelectDeliveryBoyBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView is slot 2. Root is 0 and the progress bar 1, three slots in all.
        sViewsWithIds.put(R.id.delivery_boy_list_rv, 2);
    }

    // runtime
    public long dirtyFlags;
    // views
    public final ProgressBar progressBar;

    public SelectDeliveryBoyBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // the layout's views are mapped once and handed to the super constructor
    private SelectDeliveryBoyBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (RelativeLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // 0x2 is the initial-pass bit, so the first executeBindings() sets the bar's visibility even if
            // setLoading is never called.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Reset pending change flags
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Boolean loading = this.mLoading;
        // 0x3 means loading changed (0x1) or this is the first pass (0x2). The bar is VISIBLE only
        // when safeUnbox(loading) returns true, otherwise GONE.
        final long loadingFlags = dirtyFlags & 0x3L;
        int progressBarViewVisibleGone = View.VISIBLE;
        if (loadingFlags != 0) {
            final boolean loadingLoading = ViewDataBinding.safeUnbox(loading);
            if (loadingFlags != 0) {
                if (loadingLoading) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (!loadingLoading) {
                progressBarViewVisibleGone = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(progressBarViewVisibleGone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            {
                return (dirtyFlags != 0);
            }
        }
    }

    @Override
    public void setLoading(Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean variableSet = true;
        switch (localFieldId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }
}
