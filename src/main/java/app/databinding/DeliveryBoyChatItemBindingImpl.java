/*
 * Binds one delivery-boy row: it shows the name, a formatted order count and a rating badge, picks
 * an arrow drawable by store code, and opens ChatActivity when the row is tapped. Setters store a
 * variable, OR a bit into mDirtyFlags and request a rebind. executeBindings takes a snapshot of
 * those bits, clears them and redraws only the views that depend on them. Bit 4 marks the first
 * bind, bit 1 a new delivery boy and bit 2 a new presenter.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyList;

import de.hdodenhof.circleimageview.CircleImageView;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.ChatPresenter;
import app.util.AppUtils;

public class DeliveryBoyChatItemBindingImpl extends DeliveryBoyChatItemBinding implements ClickListener.ClickCallback {

    // Views With Ids
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mItemClickListener;
    // Fields
    public final RelativeLayout itemLayout;
    public final TextView nameText;
    public final TextView ordersText;
    /**
     * Each set bit marks a stale part of the views. Reads and writes go through synchronized
     * (this), so a setter's bit is not lost while executeBindings reads and clears the mask.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 5);
        sViewsWithIds.put(R.id.profile_image, 6);
    }

    // Constructor
    public DeliveryBoyChatItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DeliveryBoyChatItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[3],
                (LinearLayout) bindings[5], (CircleImageView) bindings[6]);

        this.arrowImage.setTag(null);
        this.ratingText.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.ordersText = (TextView) bindings[2];
        this.ordersText.setTag(null);
        // Registers this binding on the root view under the library's dataBinding tag, so the
        // binding can be looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mItemClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Starts with bit 4 alone. Because 4 & 5 is nonzero, the first pass also writes the
            // text views, using null values and hiding the rating until setDeliveryBoy supplies
            // data.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, final View v) {
        ChatPresenter presenter = this.presenter;
        DeliveryBoyList deliveryBoy = this.deliveryBoy;
        // A click does nothing unless both variables are set. The presenter is only checked here,
        // and the intent carries the delivery boy's id and name, either of which may be null.
        if (presenter != null && deliveryBoy != null) {
            // id
            String id = deliveryBoy.getId();

            // name
            String name = deliveryBoy.getName();

            Intent intent = new Intent(v.getContext(), ChatActivity.class);
            intent.putExtra("accountType", "delivery");
            intent.putExtra("userName", name);
            intent.putExtra("userId", id);
            v.getContext().startActivity(intent);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a setter that runs during this
            // pass leaves its bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Fields
        DeliveryBoyList deliveryBoy = this.deliveryBoy;

        // Text
        String deliveryBoyRating = null;
        String deliveryBoyName;
        String ordersTextOrderCountResourcesString;

        // Visibility
        boolean deliveryBoyRatingNull;
        boolean ratingTextHidden = true;
        int ratingTextVisibility = 0;
        // Mask 5 covers a new delivery boy (bit 1) and the first bind (bit 4). A null delivery boy
        // leaves the name, order count and rating all null.
        if ((dirtyFlags & 5) != 0) {
            String deliveryBoyOrderCount;
            if (deliveryBoy != null) {
                deliveryBoyRating = deliveryBoy.getRating();
                deliveryBoyName = deliveryBoy.getName();
                deliveryBoyOrderCount = deliveryBoy.getOrderCount();
            } else {
                deliveryBoyOrderCount = null;
                deliveryBoyName = null;
            }

            // Visibility
            deliveryBoyRatingNull = deliveryBoyRating == null;
            ordersTextOrderCountResourcesString = this.ordersText.getResources().getString(R.string.x_orders, deliveryBoyOrderCount);
            if ((dirtyFlags & 5) != 0) {
                if (deliveryBoyRatingNull) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        } else {
            ordersTextOrderCountResourcesString = null;
            deliveryBoyName = null;
            deliveryBoyRatingNull = false;
        }

        // Flags
        if ((dirtyFlags & 4) != 0) {
            if ((dirtyFlags & 4) != 0) {
                if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        }

        // A rating that is missing or "0" hides the rating text
        boolean deliveryBoyRatingZero = (dirtyFlags & 128) != 0 && deliveryBoyRating != null ? deliveryBoyRating.equals("0") : false;
        // Example: rating "4.5" is not null, so bit 128 is set and deliveryBoyRatingZero is false.
        // ratingTextHidden becomes false and visibility stays 0, which is View.VISIBLE. A null
        // rating or "0" leaves ratingTextHidden true, and the visibility becomes View.GONE.
        if ((dirtyFlags & 5) != 0) {
            if (!deliveryBoyRatingNull) {
                ratingTextHidden = deliveryBoyRatingZero;
            }
            if ((dirtyFlags & 5) != 0) {
                if (ratingTextHidden) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (ratingTextHidden) {
                ratingTextVisibility = View.GONE;
            }
        }

        // Images
        if ((dirtyFlags & 4) != 0) {
            ImageView arrowImage = this.arrowImage;
            Context context;
            int arrowDrawable;
            // Store code "ar" selects ic_left_arrow_grey and any other code selects
            // ic_vector_side_arrow. This runs only on a bit-4 pass, so a store code change after
            // the first bind does not swap the arrow.
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                context = this.arrowImage.getContext();
                arrowDrawable = R.drawable.ic_left_arrow_grey;
            } else {
                context = this.arrowImage.getContext();
                arrowDrawable = R.drawable.ic_vector_side_arrow;
            }
            arrowImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, arrowDrawable));
            // The listener is attached once. It reads presenter and deliveryBoy at click time, so
            // later setter calls need no rebind for clicks to use the new values.
            this.itemLayout.setOnClickListener(this.mItemClickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.ratingText, deliveryBoyRating);
            this.ratingText.setVisibility(ratingTextVisibility);
            AppUtils.setRatingBackground(this.ratingText, deliveryBoyRating);
            TextViewBindingAdapter.setText(this.nameText, deliveryBoyName);
            TextViewBindingAdapter.setText(this.ordersText, ordersTextOrderCountResourcesString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unapplied bit, including the initial 4, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declares zero observed fields, so there is no field change to react to.
        return false;
    }

    @Override
    public void setDeliveryBoy(DeliveryBoyList deliveryBoy) {
        this.deliveryBoy = deliveryBoy;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 2 is not tested in executeBindings, so a new presenter changes no view; the
            // presenter only matters when the row is clicked.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
