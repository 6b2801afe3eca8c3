/*
 * Binds one customer row of a list: it shows the customer's name, picks one of two arrow icons
 * from the store code, and starts ChatActivity with the customer's id and name when the row is
 * tapped. Setters store the customer or the handler, set a dirty bit and request a rebind.
 * executeBindings then takes the bits under the lock, clears them and updates only the views whose
 * bits were set. The constructor sets bit 4, so the first pass applies the icon, the click
 * listener and the name together.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.ChatPresenter;
import app.util.AppUtils;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;
import com.lorvilia.mobikul.deliveryboy.models.chat.Customer;
import de.hdodenhof.circleimageview.CircleImageView;

public class CustomerItemBinding extends ChatCustomerBinding implements ClickListener.ClickCallback {
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout rootLayout;
    public final TextView nameText;
    /**
     * Sends row taps to onItemClick with source id 1; it is attached to rootLayout during the
     * first bind, not here.
     */
    public final View.OnClickListener clickListener;
    /**
     * Bits: 1 handler, 2 customer, 4 first full bind. The -1 start value is replaced by 4 in the
     * constructor.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by id. Slots 0 to 2, the root, the name text and the arrow
        // icon, come from layout tags.
        sViewsWithIds.put(R.id.item_layout, 3);
        sViewsWithIds.put(R.id.profile_image, 4);
    }

    public CustomerItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-slot array from layout tags and the id table above; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // The views are mapped once and handed to the constructor that assigns them.
    private CustomerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable object is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (LinearLayout) bindings[3], (CircleImageView) bindings[4]);
        this.arrowImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This is the only listener id, so onItemClick ignores the id.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // With only bit 4 set, the first pass matches both mask 4 and mask 6, so the icon
            // block and the name block both run.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Reads handler and customer at tap time, so values set after the first bind still count. If
     * either is null the tap does nothing. The handler is only checked for null and is never
     * called. The activity receives accountType "customer" plus the name and id as extras.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        ChatPresenter presenter = this.handler;
        Customer customer = this.customer;
        if (presenter != null) {
            if (customer != null) {
                String userId = customer.getId();
                String userName = customer.getName();
                Intent intent = new Intent(view.getContext(), ChatActivity.class);
                intent.putExtra("accountType", "customer");
                intent.putExtra("userName", userName);
                intent.putExtra("userId", userId);
                view.getContext().startActivity(intent);
            }
        }
    }

    /**
     * The flags are copied and zeroed under the lock. A setter that runs during the pass sets bits
     * for the next pass, so its change is not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String customerName = null;

        Customer customer = this.customer;
        if ((dirtyFlags & 4) != 0) {
            if ((dirtyFlags & 4) != 0) {
                if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        }
        // Mask 6 is customer or first bind. With a null customer the name stays null, and the text
        // is set to null.
        if ((dirtyFlags & 6) != 0) {
            if (customer != null) {
                customerName = customer.getName();
            }
        }
        // Only the constructor sets bit 4, so the store code is checked and the icon and listener
        // are applied once per binding, not on each customer change.
        if ((dirtyFlags & 4) != 0) {
            Context iconContext;
            int iconRes;
            // Right-to-left locales get the arrow pointing the other way.
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                iconContext = this.arrowImage.getContext();
                iconRes = R.drawable.ic_left_arrow_grey;
            } else {
                iconContext = this.arrowImage.getContext();
                iconRes = R.drawable.ic_vector_side_arrow;
            }
            this.arrowImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(iconContext, iconRes));
            // Until this first pass runs, the row has no listener and ignores taps.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.nameText, customerName);
        }
    }

    /**
     * True while any dirty bit is still set, which tells the library a pass is owed.
     */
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

    /**
     * Bit 2 makes the next pass rewrite only the name text. Property id 6 is sent to any listeners
     * on this binding.
     */
    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 1 matches no mask in executeBindings, so the rebind changes no view; the new handler is
     * used at the next tap.
     */
    @Override
    public void setHandler(ChatPresenter handler) {
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
