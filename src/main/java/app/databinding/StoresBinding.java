package app.databinding;

import android.content.res.Resources;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

import app.deliveryboy.tasks.LanguageHolder;
import i.i.a.b.n.click.ClickListener;
import app.util.AppUtils;

/**
 * Binding for the stores list sheet. Its only action is the close button, which reaches the sheet
 * through the inherited mHolder field.
 */
public class StoresBinding extends ListContainerBinding implements ClickListener.ClickCallback {
    public final android.widget.ImageView closeButton;
    public final android.view.View.OnClickListener closeClickListener;
    public static final android.util.SparseIntArray sViewsWithIds;
    static  {
        sViewsWithIds = new android.util.SparseIntArray();
        // stores_rv goes to slot 2 of the bindings array, which the constructor casts to
        // RecyclerView. The array size of 3 passed below must cover slots 0 to 2.
        sViewsWithIds.put(R.id.stores_rv, 2);
    }
    public long mDirtyFlags = -1L;

    public StoresBinding(DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private StoresBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.container.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.closeButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.closeClickListener = new ClickListener(this,1);
        synchronized(this) {
            // Bit 0x2 is the one-time setup bit. executeBindings sizes the container and attaches
            // the close listener only while it is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        LanguageHolder holder = this.mHolder;
        boolean holderSet = (holder) != (null);
        if (holderSet) {
            // Does nothing when no holder has been set.
            holder.fragment.dismiss();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Uses the height of the whole display from system resources, not this window's or
            // parent's height.
            AppUtils.setViewHeight(this.container, Resources.getSystem().getDisplayMetrics().heightPixels);
            // apply click events
            this.closeButton.setOnClickListener(this.closeClickListener);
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
    public void setHolder(LanguageHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // Bit 0x1 marks the holder as changed, but executeBindings tests only 0x2. A new holder
            // updates no view; the click handler reads the field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
