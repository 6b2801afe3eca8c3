/*
 * Binds the order comment list's loading flag to its progress bar, with the comment recycler view
 * found by id. setLoading stores the flag in the inherited loading field, marks it dirty and
 * requests a rebind. executeBindings then applies VISIBLE for true and GONE for false or null. The
 * constructor's first-binding bit makes the first pass set the progress bar even if setLoading is
 * never called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;

public class OrderCommentListBindingImpl extends OrderCommentListBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.order_comment_list, 2);
    }

    public OrderCommentListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private OrderCommentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, slot 1 the progress bar and slot 2 the list; the casts must
        // follow the superclass constructor's parameter order.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[2]
                );
        this.progressBar.setTag(null);
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLoading(Boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id, 14, as the chat list binding's loading setter.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the same lock keeps a concurrent setLoading from being
            // dropped; its bit waits for the next pass.
            mDirtyFlags = 0;
        }
        Boolean loading = this.loading;
        int progressBarVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean isLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x3L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // For example, loading set to Boolean.TRUE yields VISIBLE, while a loading value that
            // was never set is null, unboxes to false and yields GONE.
            progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // dirty flag: 0x1 loading changed, 0x2 first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
