/*
 * Concrete binding for the delivery-boy list screen that wires a floating add button to open
 * ManageDeliveryBoyActivity. The constructor maps the view tree, stores the button and marks bit 2
 * dirty, so the first executeBindings attaches the click listener. setHandler only records the
 * handler, which onItemClick reads at click time to start the activity from the handler's fragment
 * with request code 100.
 */
package app.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gofastgo.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.DeliveryBoyListHolder;

public class DeliveryBoyListBinding extends DeliveryBoyListBaseBinding implements ClickListener.ClickCallback {

    // Views With Ids
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mAddClickListener;
    // Fields
    public final FloatingActionButton addButton;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by binding tag land in slots 2 and 3 of the mapBindings
        // array; slots 0 and 1 hold the tagged refresh layout and add button.
        sViewsWithIds.put(R.id.delivery_boy_list_layout, 2);
        sViewsWithIds.put(R.id.delivery_boy_list_rv, 3);
    }

    // Constructor
    public DeliveryBoyListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DeliveryBoyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (RecyclerView) bindings[3],
                (SwipeRefreshLayout) bindings[0]);

        this.addButton = (FloatingActionButton) bindings[1];
        this.addButton.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mAddClickListener = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        DeliveryBoyListHolder handler = this.handler;
        if (handler != null) {
            Intent intent = new Intent(v.getContext(), ManageDeliveryBoyActivity.class);
            // Passes "0" as userId, the same value the save click in ManageDeliveryBoyBinding
            // compares the activity's userId against when deciding whether a photo is required.
            intent.putExtra("userId", "0");
            handler.fragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Bit 2 is set only by the constructor, so the listener is attached on the first pass. Bit
        // 1 from setHandler is not tested, because the handler is read at click time.
        if ((dirtyFlags & 2) != 0) {
            this.addButton.setOnClickListener(this.mAddClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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
    public void setHandler(DeliveryBoyListHolder handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
