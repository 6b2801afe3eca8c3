/*
 * Binds the chat list layout's loading flag to the progress bar's visibility. setLoading stores
 * the value, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * dirty bits under the lock and applies VISIBLE or GONE. The constructor sets the first-binding
 * bit, so the progress bar state is applied once even if setLoading is never called.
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

public class DeliveryBoyChatListBindingImpl extends DeliveryBoyChatListBinding {

    /**
     * Maps layout view ids to slots 2 and 3 of the bindings array; mapBindings fills slots 0 and 1
     * from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.delivery_boy_list_layout, 2);
        sViewsWithIds.put(R.id.delivery_boy_list_rv, 3);
    }

    public DeliveryBoyChatListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DeliveryBoyChatListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (ProgressBar) bindings[1]
                , (SwipeRefreshLayout) bindings[0]
                );
        // Clears the binding tags on the tagged views once they are mapped, then tags the root so
        // the binding can be found from its view.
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
        this.mLoading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together under the lock means a setLoading call made
            // during this pass leaves its bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        Boolean loading = mLoading;
        int progressBarVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null flag unboxes to false, so setLoading(null) hides the progress bar with GONE,
            // just as setLoading(false) does.
            boolean isLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x3L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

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
