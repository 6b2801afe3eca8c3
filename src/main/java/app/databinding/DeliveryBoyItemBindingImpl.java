/*
 * Binds one delivery boy row: the name, order count, rating badge, a status dot coloured by
 * availability, an availability icon and a direction arrow. A tap on the row starts one of two
 * flows. Each setter stores the delivery boy, online flag or presenter, marks a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose inputs changed. onItemClick reads the stored delivery boy and
 * presenter at tap time, then either opens that delivery boy's orders in HomeActivity or asks the
 * server to assign the current order in OrderDetailsActivity.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyList;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.AppUtils;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.deliveryboy.ui.callbacks.OrderDetailsSubscriber;
import i.i.a.b.n.click.ClickListener;
import app.network.ApiClient;
import app.deliveryboy.tasks.DetailsHandler;
import app.delivery.ui.DeliveryBoyListFragment;
import app.delivery.ui.DeliveryBoyOrdersFragment;
import app.delivery.ui.SelectDeliveryBoyFragment;

public class DeliveryBoyItemBindingImpl extends DeliveryBoyItemBinding implements ClickListener.ClickCallback {

    /**
     * Ids of views that carry no binding expression, mapped to slots 7 and 8 of the bindings array
     * so mapBindings can place them. mapBindings fills slots 0 to 6 from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Bit 0: deliveryBoy, bit 1: online, bit 2: presenter, bit 3: initial full bind.
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout itemLayout;
    public final TextView nameText;
    public final TextView ordersText;
    public final AppCompatImageView statusArrow;
    public final ImageView availabilityIcon;
    @NonNull
    public final View.OnClickListener itemClickListener;

    static {
        sViewsWithIds.put(R.id.item_layout, 7);
        sViewsWithIds.put(R.id.profile_image, 8);
    }

    /**
     * Collects the root's views into a 9-slot array and passes it to the private constructor,
     * which unpacks it by index.
     */
    public DeliveryBoyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private DeliveryBoyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed fields, so no observable object is ever registered.
        // The typed views that follow go to the base class's fields in this order.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[4]
                , (LinearLayout) bindings[7]
                , (CircleImageView) bindings[1]
                , (CircleImageView) bindings[8]
        );
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.ratingText.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.ordersText = (TextView) bindings[3];
        this.ordersText.setTag(null);
        this.statusArrow = (AppCompatImageView) bindings[5];
        this.statusArrow.setTag(null);
        this.availabilityIcon = (ImageView) bindings[6];
        this.availabilityIcon.setTag(null);
        this.statusImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // A single ClickListener with source id 1 forwards every row tap to onItemClick.
        this.itemClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 3 alone marks the first full bind. Every mask tested in executeBindings includes
            // it, so each view gets its initial value in the first pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        // Does nothing unless both the presenter and the delivery boy have been set. The branch
        // depends on the type of the tapped view's context: HomeActivity opens the orders list,
        // and any other context is cast to OrderDetailsActivity.
        DetailsHandler handler = this.handler;
        DeliveryBoyList deliveryBoy = mDeliveryBoy;
        if (handler != null && deliveryBoy != null) {
            String deliveryBoyId = deliveryBoy.getId();
            String deliveryBoyName = deliveryBoy.getName();
            if (v.getContext() instanceof HomeActivity) {
                // Opened from the dashboard: show this delivery boy's orders
                ((HomeActivity) v.getContext()).setActionBarTitle(v.getContext().getString(R.string.orders));
                // The bar first shows the generic orders title, which is then overwritten with the
                // name. A null or empty name therefore leaves the generic title in place.
                if (deliveryBoyName != null && !deliveryBoyName.isEmpty()) {
                    AppCompatActivity activity = (HomeActivity) v.getContext();
                    if (activity.getSupportActionBar() != null) {
                        activity.getSupportActionBar().setTitle(deliveryBoyName);
                    }
                }
                FragmentManager fragmentManager = ((LocationActivity) v.getContext()).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                DeliveryBoyOrdersFragment ordersFragment = new DeliveryBoyOrdersFragment();
                Bundle bundle = new Bundle();
                bundle.putString("deliveryBoyId", deliveryBoyId);
                bundle.putString("deliveryBoyName", deliveryBoyName);
                ordersFragment.setArguments(bundle);
                // The list fragment is found by its class-name tag and becomes the orders
                // fragment's listener. If it is not in the manager, the listener stays unset.
                DeliveryBoyListFragment listFragment = (DeliveryBoyListFragment) ((HomeActivity) v.getContext()).getSupportFragmentManager()
                        .findFragmentByTag(DeliveryBoyListFragment.class.getSimpleName());
                if (listFragment != null) {
                    ordersFragment.listener = listFragment;
                }
                // Replaces whatever is in main_frame and records the step on the back stack, so
                // Back returns to the previous screen.
                transaction.replace(R.id.main_frame, ordersFragment, DeliveryBoyOrdersFragment.class.getSimpleName());
                transaction.addToBackStack(DeliveryBoyOrdersFragment.class.getSimpleName() + "backstack");
                transaction.commit();
            } else {
                // Opened from order details: assign the order if another delivery boy was picked
                Fragment fragment = ((OrderDetailsActivity) v.getContext()).getSupportFragmentManager()
                        .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
                if (fragment != null) {
                    Bundle arguments = fragment.getArguments();
                    // Assignment runs only when the picker fragment's stored deliveryBoyId differs
                    // from the tapped one. Tapping the boy already stored does nothing and leaves
                    // the picker open.
                    if (arguments != null && !arguments.getString("deliveryBoyId").equals(deliveryBoyId)) {
                        OrderDetailsActivity activity = (OrderDetailsActivity) v.getContext();
                        // Loading is switched on before the request; OrderDetailsSubscriber
                        // receives the result.
                        activity.binding.setLoading(Boolean.TRUE);
                        String orderId = activity.incrementId;
                        // The picker is popped right after subscribing, without waiting for the
                        // reply.
                        OrderDetailsSubscriber subscriber = new OrderDetailsSubscriber(activity, activity);
                        // The request runs on the io scheduler and its result is delivered on the
                        // Android main thread. The last argument is the user id for a seller
                        // account and "0" otherwise.
                        ApiClient.getRetrofit().create(ApiDetails.class)
                                .assignOrder(AppUtils.getStoreId(activity), AppUtils.getUserEmail(activity), orderId,
                                        deliveryBoyId,
                                        AppUtils.isSeller(activity) ? AppUtils.getUserId(activity) : "0")
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                        ((OrderDetailsActivity) v.getContext()).getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and then clearing the bits under the lock keeps any change made during this pass
        // for the next one. Masks: 0x9 is delivery boy or first bind, 0xa is online or first bind,
        // 0xb is either of those, and 0x8 is first bind only. Higher bits are set during the pass
        // to record which side of a condition was taken.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeliveryBoyList deliveryBoy = mDeliveryBoy;
        Boolean online = mOnline;
        boolean deliveryBoyGetRatingIsNull;
        boolean deliveryBoyGetStatusEqualsInt1;
        int profileImageVisible;
        boolean deliveryBoyGetStatusEqualsInt0;
        String ordersCountText;
        String deliveryBoyGetRating;
        String deliveryBoyGetName;

        if ((dirtyFlags & 0xbL) != 0) {
            long deliveryBoyDirty = dirtyFlags & 0x9L;
            // With no delivery boy, the rating, name and count are null. The count still goes
            // through x_orders, formatted with a null argument.
            if (deliveryBoyDirty != 0) {
                String deliveryBoyGetOrderCount;
                if (deliveryBoy != null) {
                    deliveryBoyGetRating = deliveryBoy.getRating();
                    deliveryBoyGetName = deliveryBoy.getName();
                    deliveryBoyGetOrderCount = deliveryBoy.getOrderCount();
                } else {
                    deliveryBoyGetRating = null;
                    deliveryBoyGetName = null;
                    deliveryBoyGetOrderCount = null;
                }
                deliveryBoyGetRatingIsNull = deliveryBoyGetRating == null;
                ordersCountText = ordersText.getResources().getString(R.string.x_orders, deliveryBoyGetOrderCount);
                if (deliveryBoyDirty != 0) {
                    // Picks which rating test runs later: bit 0x40000 allows the comparison with
                    // "0", and bit 0x80000 marks a null rating.
                    if (deliveryBoyGetRatingIsNull) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                ordersCountText = null;
                deliveryBoyGetRating = null;
                deliveryBoyGetName = null;
                deliveryBoyGetRatingIsNull = false;
            }

            int deliveryBoyGetStatus;
            // A missing delivery boy counts as status 0.
            if (deliveryBoy != null) {
                deliveryBoyGetStatus = deliveryBoy.getStatus();
            } else {
                deliveryBoyGetStatus = 0;
            }

            long statusDirty = dirtyFlags & 0x9L;
            if (statusDirty != 0) {
                // Status 1 sets bit 0x8000, which allows the availability flag to be read. Any
                // other status leaves the dot offline-coloured.
                deliveryBoyGetStatusEqualsInt1 = deliveryBoyGetStatus == 1;
                if (statusDirty != 0) {
                    if (deliveryBoyGetStatusEqualsInt1) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // The status dot is shown only for status 1.
                profileImageVisible = deliveryBoyGetStatusEqualsInt1 ? View.VISIBLE : View.GONE;
            } else {
                deliveryBoyGetStatusEqualsInt1 = false;
                profileImageVisible = 0;
            }

            // Status 0 sets bit 0x80 and later forces the availability icon visible. Any other
            // status sets 0x40, which makes the online flag be read below.
            deliveryBoyGetStatusEqualsInt0 = deliveryBoyGetStatus == 0;
            if ((dirtyFlags & 0xbL) != 0) {
                if (deliveryBoyGetStatusEqualsInt0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            deliveryBoyGetRating = null;
            deliveryBoyGetStatusEqualsInt0 = false;
            deliveryBoyGetStatusEqualsInt1 = false;
            profileImageVisible = 0;
            ordersCountText = null;
            deliveryBoyGetName = null;
            deliveryBoyGetRatingIsNull = false;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The store code is read only on the first bind; later rebinds keep the arrow chosen
            // then.
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxOnline;
        boolean onlineInverse;
        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns a null online flag into false, so a null flag makes the row
            // clickable.
            androidxDatabindingViewDataBindingSafeUnboxOnline = ViewDataBinding.safeUnbox(online);
            onlineInverse = ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxOnline);
        } else {
            androidxDatabindingViewDataBindingSafeUnboxOnline = false;
            onlineInverse = false;
        }

        // True only when the rating is present and equals "0". For example, "4.5" gives false and
        // "0" gives true.
        boolean deliveryBoyGetRatingEqualsInt0 = (dirtyFlags & 0x40000L) != 0 && deliveryBoyGetRating != null
                ? deliveryBoyGetRating.equals("0") : false;

        boolean androidxDatabindingViewDataBindingSafeUnboxDeliveryBoyGetAvailabilityStatus;
        // getAvailabilityStatus is read only for status 1. For other statuses, or with no delivery
        // boy, the value stays false.
        if ((dirtyFlags & 0x8000L) != 0 && deliveryBoy != null) {
            androidxDatabindingViewDataBindingSafeUnboxDeliveryBoyGetAvailabilityStatus = deliveryBoy.getAvailabilityStatus();
        } else {
            androidxDatabindingViewDataBindingSafeUnboxDeliveryBoyGetAvailabilityStatus = false;
        }

        // Re-reads online for any status other than 0, including passes where only the delivery
        // boy changed.
        if ((dirtyFlags & 0x40L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxOnline = ViewDataBinding.safeUnbox(online);
        }

        long availabilityDirty = dirtyFlags & 0xbL;
        int availabilityIconVisible;
        if (availabilityDirty != 0) {
            // Example: status 0 shows the icon whatever online is. Status 2 shows it when online
            // is true and hides it when online is null or false.
            if (deliveryBoyGetStatusEqualsInt0) {
                androidxDatabindingViewDataBindingSafeUnboxOnline = true;
            }
            if (availabilityDirty != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxOnline) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            availabilityIconVisible = androidxDatabindingViewDataBindingSafeUnboxOnline ? View.VISIBLE : View.GONE;
        } else {
            availabilityIconVisible = 0;
        }

        long deliveryBoyBindDirty = dirtyFlags & 0x9L;
        int profileImageColor;
        int ratingTextVisible;
        if (deliveryBoyBindDirty != 0) {
            // These overrides make a non-1 status always offline-coloured and a null rating always
            // hidden, whichever branch filled the values above.
            if (!deliveryBoyGetStatusEqualsInt1) {
                androidxDatabindingViewDataBindingSafeUnboxDeliveryBoyGetAvailabilityStatus = false;
            }
            if (deliveryBoyGetRatingIsNull) {
                deliveryBoyGetRatingEqualsInt0 = true;
            }
            if (deliveryBoyBindDirty != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxDeliveryBoyGetAvailabilityStatus) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (deliveryBoyGetRatingEqualsInt0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            int profileImageColorId;
            if (androidxDatabindingViewDataBindingSafeUnboxDeliveryBoyGetAvailabilityStatus) {
                profileImageColorId = R.color.colorOnline;
            } else {
                profileImageColorId = R.color.colorOffline;
            }
            // Resolves the colour resource against statusImage's context.
            profileImageColor = ViewDataBinding.getColorFromResource(statusImage, profileImageColorId);
            // The badge is hidden when the rating is null or "0"; a rating of "3" stays visible.
            ratingTextVisible = !deliveryBoyGetRatingEqualsInt0 ? View.VISIBLE : View.GONE;
        } else {
            ratingTextVisible = 0;
            profileImageColor = 0;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.ratingText, deliveryBoyGetRating);
            this.ratingText.setVisibility(ratingTextVisible);
            // AppUtils picks the badge background from the same rating string, even when that
            // string is null.
            AppUtils.setRatingBackground(this.ratingText, deliveryBoyGetRating);
            TextViewBindingAdapter.setText(this.nameText, deliveryBoyGetName);
            TextViewBindingAdapter.setText(this.ordersText, ordersCountText);
            // The status dot shows a flat colour drawable.
            this.statusImage.setImageDrawable(new ColorDrawable(profileImageColor));
            // The dot is GONE unless status is 1, so its colour only shows for status 1.
            this.statusImage.setVisibility(profileImageVisible);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            View itemLayout = this.itemLayout;
            // setOnClickListener makes a view clickable, so setClickable must come after it for an
            // online row to end up non-clickable. Clickable is the inverse of online.
            itemLayout.setOnClickListener(itemClickListener);
            itemLayout.setClickable(onlineInverse);
        }

        if ((dirtyFlags & 0x8L) != 0) {
            Context context;
            int drawableId;
            // The "ar" store uses a left-pointing arrow
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                context = statusArrow.getContext();
                drawableId = R.drawable.ic_left_arrow_grey;
            } else {
                context = statusArrow.getContext();
                drawableId = R.drawable.ic_vector_side_arrow;
            }
            this.statusArrow.setImageDrawable(AppCompatResources.getDrawable(context, drawableId));
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // Applied on any of the three triggering bits, because the visibility depends on both
            // status and online.
            this.availabilityIcon.setVisibility(availabilityIconVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the first-bind bit before the first pass consumes
        // it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDeliveryBoy(@Nullable DeliveryBoyList DeliveryBoy) {
        // Like the other setters, stores the value, marks its bit, notifies the property id and
        // asks for a rebind. requestRebind schedules a pass rather than running one, so several
        // setters in a row can share one executeBindings call.
        this.mDeliveryBoy = DeliveryBoy;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable DetailsHandler Presenter) {
        // No view update tests bit 0x4, so a new presenter changes no view. onItemClick reads the
        // field at tap time.
        this.handler = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setOnline(@Nullable Boolean Online) {
        this.mOnline = Online;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
