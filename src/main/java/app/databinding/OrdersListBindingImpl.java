/*
 * Wires the orders list screen's floating action button to open a delivery boy details screen. The
 * constructor creates one click listener tied to this binding, and the first binding pass attaches
 * it to the button. The holder is read only when a click happens, so a holder set later takes
 * effect without the button being rebound. On a click, the details fragment is added over the main
 * frame with the holder's delivery boy id as its argument.
 */
package app.databinding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.gofastgo.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import app.deliveryboy.ui.callbacks.LocationActivity;
import i.i.a.b.n.click.ClickListener;
import app.delivery.ui.DeliveryBoyDetailsFragment;
import app.deliveryboy.tasks.DeliveryBoyOrdersHolder;

public class OrdersListBindingImpl extends OrdersListBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Tabs and pager are found by id at slots 2 and 3; the root frame and the button come from
        // layout tags at slots 0 and 1.
        sViewsWithIds.put(R.id.sliding_tabs, 2);
        sViewsWithIds.put(R.id.orders_list_view_pager_fragment, 3);
    }
    // views
    public final FrameLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback1;

    public OrdersListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private OrdersListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager) bindings[3]
                , (TabLayout) bindings[2]
                , (FloatingActionButton) bindings[1]
                );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fab.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.mCallback1 = new ClickListener(this, 1);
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
    public void setHolder(DeliveryBoyOrdersHolder Holder) {
        this.mHolder = Holder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the first-binding bit attaches the listener; setHolder sets bit 0x1, which this
        // pass ignores.
        if ((dirtyFlags & 0x2L) != 0) {
            this.fab.setOnClickListener(mCallback1);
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
    // callback impls

    // opens the delivery boy details screen for the holder's user
    @Override
    public final void onItemClick(int sourceId, View v) {
        // localize variables for thread safety
        DeliveryBoyOrdersHolder holder = mHolder;

        // Nothing happens when no holder is set.
        if (holder != null) {
            ((HomeActivity) v.getContext())
                    .setActionBarTitle(v.getContext().getResources().getString(R.string.delivery_boy_details));
            // The same context is cast again, this time to reach the fragment manager, so it must
            // be a LocationActivity as well as a HomeActivity.
            FragmentManager fragmentManager = ((LocationActivity) v.getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String userId = holder.fragment.deliveryBoyId;
            DeliveryBoyDetailsFragment detailsFragment = new DeliveryBoyDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            detailsFragment.setArguments(bundle);
            detailsFragment.listener = holder.fragment;
            // add, unlike replace, keeps the current fragment under the new one in main_frame; the
            // tag is the class's simple name, so the fragment can be found by that name.
            transaction.add(R.id.main_frame, detailsFragment, DeliveryBoyDetailsFragment.class.getSimpleName());
            // With this back-stack entry, pressing back reverses the add and removes the details
            // fragment.
            transaction.addToBackStack(DeliveryBoyDetailsFragment.class.getSimpleName() + "backstack");
            transaction.commit();
        }
    }
    // dirty flag: 0x1 holder changed, 0x2 first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
