/*
 * Binds the delivery profile screen to one DeliveryBoyDetailsResponseData and a ProfileHolder, and
 * routes two clicks through one callback. setData registers the data as an observable at local
 * slot 0, so onFieldChange turns its change events into dirty bits. Setters and those events
 * request a rebind, and executeBindings() takes and clears the bits. Each pass fills the name,
 * contact, vehicle and rating text from the data and draws the online or offline status. On the
 * first pass only, it shows or hides the map, status card and action button by the user's role.
 * The status card toggles online status over the network, and the action button opens
 * ManageDeliveryBoyActivity for the user.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import de.hdodenhof.circleimageview.CircleImageView;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.OnlineStatusSubscriber;
import app.deliveryboy.tasks.ProfileHolder;
import app.network.ApiClient;
import app.util.AppUtils;

public class ProfileBinding extends ProfileBaseBinding implements ClickListener.ClickCallback {
    /**
     * Slots 13–17 hold views without expressions, which mapBindings places in the 18-slot array.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * mCallback1 is attached to mboundView10 and mCallback2 to mboundView12, on the first pass.
     */
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    /**
     * Bit 1 means data replaced or wholly changed, 2 handler, 4 data property 16 changed, 8 first
     * bind. The field is guarded by synchronized (this).
     */
    public long mDirtyFlags;
    public final LinearLayout mboundView1;
    public final CardView mboundView10;
    public final TextView mboundView11;
    public final FloatingActionButton mboundView12;
    public final RelativeLayout mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView5;
    public final TextView emailView;
    public final TextView vehicleNumberView;
    public final TextView vehicleTypeView;
    public final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.settings_scroll_view, 13);
        sViewsWithIds.put(R.id.profile_image, 14);
        sViewsWithIds.put(R.id.username, 15);
        sViewsWithIds.put(R.id.map, 16);
        sViewsWithIds.put(R.id.transparent_image, 17);
    }

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    // The views are looked up first so they can be handed to the base binding.
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setData fills through updateRegistration(0,
        // data).
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[4], (MapView) bindings[16], (FrameLayout) bindings[9], (CircleImageView) bindings[14], (NestedScrollView) bindings[13], (ImageView) bindings[17], (LinearLayout) bindings[15]);
        mDirtyFlags = -1;
        ratingText.setTag(null);
        mapContainer.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView10 = (CardView) bindings[10];
        mboundView10.setTag(null);
        mboundView11 = (TextView) bindings[11];
        mboundView11.setTag(null);
        mboundView12 = (FloatingActionButton) bindings[12];
        mboundView12.setTag(null);
        mboundView2 = (RelativeLayout) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView5 = (TextView) bindings[5];
        mboundView5.setTag(null);
        emailView = (TextView) bindings[6];
        emailView.setTag(null);
        vehicleNumberView = (TextView) bindings[7];
        vehicleNumberView.setTag(null);
        vehicleTypeView = (TextView) bindings[8];
        vehicleTypeView.setTag(null);
        // Tagging the root lets later lookups on this view return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        synchronized (this) {
            // Bit 8 is set only here, so the role checks in executeBindings() run only on the first pass.
            mDirtyFlags = 8;
        }
        // Schedules the first pass instead of binding now.
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {
            case 1: {
                ProfileHolder deliveryBoyProfileHandler = this.handler;
                DeliveryBoyDetailsResponseData viewModel = this.data;
                // Both a holder and data are needed; if either is missing the click is ignored.
                if (!(deliveryBoyProfileHandler == null) && !(viewModel == null)) {
                    // Example: online true gives 1, so the request below sends 0 and the
                    // subscriber is told the status was true. The fragment's context must be a
                    // HomeActivity, or the cast for showLoader fails.
                    int onlineStatus = viewModel.getOnlineStatus() ? 1 : 0;
                    ((HomeActivity) deliveryBoyProfileHandler.profileFragment.getContext()).showLoader();
                    Context context = deliveryBoyProfileHandler.profileFragment.getContext();
                    OnlineStatusSubscriber subscriber = new OnlineStatusSubscriber(deliveryBoyProfileHandler, deliveryBoyProfileHandler.profileFragment.getContext(), onlineStatus != 0);
                    // The request asks for the opposite of the current status.
                    ApiClient.getRetrofit().create(ApiDetails.class)
                            .changeDeliveryBoyStatus(AppUtils.getStoreId(context), AppUtils.getUserId(context), onlineStatus ^ 1)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
                    return;
                }
                return;
            }
            case 2: {
                ProfileHolder deliveryBoyProfileHandler = this.handler;
                if (!(deliveryBoyProfileHandler == null)) {
                    // The holder's userId goes in the "userId" extra, and request code 101 routes
                    // the result to the fragment's onActivityResult.
                    Intent intent = new Intent(deliveryBoyProfileHandler.profileFragment.getContext(), ManageDeliveryBoyActivity.class);
                    intent.putExtra("userId", deliveryBoyProfileHandler.profileFragment.userId);
                    deliveryBoyProfileHandler.profileFragment.startActivityForResult(intent, 101);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits under one lock keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeliveryBoyDetailsResponseData model = this.data;
        String statusText;
        Drawable drawable;
        String vehicleTypeName;
        String averageRating;
        String vehicleNumber;
        String mobile;
        String email;
        String name;
        int statusColor;
        boolean ratingMissing;
        boolean vehicleNumberMissing;
        int detailsVisibility;
        // Mask 13 covers data, property 16 and first bind. The inner mask 9 leaves out bit 4, so a
        // property 16 change alone redraws only the status view.
        if ((dirtyFlags & 13) != 0) {
            if ((dirtyFlags & 9) != 0) {
                String vehicleType;
                // With no data, every text becomes null and detailsVisibility hides mboundView1.
                if (model != null) {
                    averageRating = model.getAverageRating();
                    mobile = model.getMobile();
                    vehicleType = model.getVehicleType();
                    vehicleNumber = model.getVehicleNumber();
                    email = model.getEmail();
                    name = model.getName();
                } else {
                    vehicleType = null;
                    averageRating = null;
                    mobile = null;
                    vehicleNumber = null;
                    email = null;
                    name = null;
                }
                boolean modelMissing = model == null;
                if ((dirtyFlags & 9) != 0) {
                    dirtyFlags |= modelMissing ? 131072 : 65536;
                }
                ratingMissing = averageRating == null;
                vehicleNumberMissing = vehicleNumber == null;
                detailsVisibility = modelMissing ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 9) != 0) {
                    dirtyFlags |= ratingMissing ? 0x80000 : 0x40000;
                }
                if ((dirtyFlags & 9) != 0) {
                    dirtyFlags |= vehicleNumberMissing ? 0x8000 : 0x4000;
                }
                // Only the exact lowercase "bike" picks the bike label; null or any other value,
                // such as "Bike", shows the cycle label.
                boolean isBike = vehicleType != null && vehicleType.equals("bike");
                if ((dirtyFlags & 9) != 0) {
                    dirtyFlags |= isBike ? 2048 : 1024;
                }
                Resources resources;
                int vehicleTypeRes;
                if (isBike) {
                    resources = vehicleTypeView.getResources();
                    vehicleTypeRes = R.string.bike;
                } else {
                    resources = vehicleTypeView.getResources();
                    vehicleTypeRes = R.string.cycle;
                }
                vehicleTypeName = resources.getString(vehicleTypeRes);
            } else {
                // This branch is reached on bit 4 alone. These values feed only the block under
                // mask 9, which then doesn't run.
                vehicleTypeName = null;
                averageRating = null;
                mobile = null;
                vehicleNumber = null;
                email = null;
                name = null;
                ratingMissing = false;
                vehicleNumberMissing = false;
                detailsVisibility = 0;
            }
            // Without data, the status is treated as offline.
            boolean online = model != null ? model.getOnlineStatus() : false;
            if ((dirtyFlags & 13) != 0) {
                if (online) {
                    dirtyFlags |= 128 | 512 | 8192;
                } else {
                    dirtyFlags |= 64 | 256 | 4096;
                }
            }
            drawable = online ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.ic_vector_online) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.ic_vector_offline);
            // Online picks the online drawable, colour and text, and offline picks the other
            // three, all from mboundView11's context and resources.
            statusColor = ViewDataBinding.getColorFromResource(mboundView11, online ? R.color.colorOnline : R.color.colorOffline);
            Resources statusResources;
            int statusRes;
            if (online) {
                statusResources = mboundView11.getResources();
                statusRes = R.string.you_are_online;
            } else {
                statusResources = mboundView11.getResources();
                statusRes = R.string.you_are_offline;
            }
            statusText = statusResources.getString(statusRes);
        } else {
            statusText = null;
            drawable = null;
            vehicleTypeName = null;
            averageRating = null;
            vehicleNumber = null;
            mobile = null;
            email = null;
            name = null;
            statusColor = 0;
            ratingMissing = false;
            vehicleNumberMissing = false;
            detailsVisibility = 0;
        }
        if ((dirtyFlags & 8) != 0) {
            // The role outcome is recorded here only as flag bits; the block under bit 8 below
            // asks AppUtils again for each view it sets.
            dirtyFlags |= AppUtils.isAdmin(getRoot().getContext()) ? 2097152 : 1048576;
            if (AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) {
                dirtyFlags |= 0x2000000 | 134217728;
            } else {
                dirtyFlags |= 0x1000000 | 67108864;
            }
        }
        boolean vehicleNumberEmpty;
        // Bit 0x4000 is set above only when vehicleNumber is non-null, so isEmpty() runs only on a
        // real string.
        if ((dirtyFlags & 0x4000) != 0 && vehicleNumber != null) {
            vehicleNumberEmpty = vehicleNumber.isEmpty();
        } else {
            vehicleNumberEmpty = false;
        }
        boolean ratingZero;
        // A rating of "0" counts as zero, but "0.0" does not, since the match is exact.
        if ((dirtyFlags & 0x40000) != 0 && averageRating != null) {
            ratingZero = averageRating.equals("0");
        } else {
            ratingZero = false;
        }
        int ratingVisibility;
        // A missing value counts as empty or zero. Example: a null rating gives ratingZero true
        // and GONE, while "4.5" gives VISIBLE.
        if ((dirtyFlags & 9) != 0) {
            if (vehicleNumberMissing) {
                vehicleNumberEmpty = true;
            }
            if (ratingMissing) {
                ratingZero = true;
            }
            dirtyFlags |= vehicleNumberEmpty ? 32 : 16;
            dirtyFlags |= ratingZero ? 8388608 : 4194304;
            ratingVisibility = ratingZero ? View.GONE : View.VISIBLE;
        } else {
            ratingVisibility = 0;
            vehicleNumberEmpty = false;
        }
        // Without a vehicle number the label itself is shown.
        String vehicleNumberLabel = (dirtyFlags & 9) != 0 ? (vehicleNumberEmpty ? vehicleNumberView.getResources().getString(R.string.vehicle_number) : vehicleNumber) : null;
        // Refreshes every data text when the data changes or on first bind; setRatingBackground
        // gets the raw rating, null included.
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(ratingText, averageRating);
            ratingText.setVisibility(ratingVisibility);
            AppUtils.setRatingBackground(ratingText, averageRating);
            mboundView1.setVisibility(detailsVisibility);
            TextViewBindingAdapter.setText(mboundView3, name);
            TextViewBindingAdapter.setText(mboundView5, mobile);
            TextViewBindingAdapter.setText(emailView, email);
            TextViewBindingAdapter.setText(vehicleNumberView, vehicleNumberLabel);
            TextViewBindingAdapter.setText(vehicleTypeView, vehicleTypeName);
        }
        if ((dirtyFlags & 8) != 0) {
            // Admins and sellers see the map and the action button (mboundView12) but not the
            // status card (mboundView10); other users see the opposite.
            this.mapContainer.setVisibility(AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            // Both the map container and mboundView2 are sized to half of getScreenWidth(); a
            // width of 1080 gives 540.
            AppUtils.setViewHeight(this.mapContainer, AppUtils.getScreenWidth() / 2);
            // Click listeners are attached on the first pass only.
            mboundView10.setOnClickListener(mCallback1);
            mboundView10.setVisibility(AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext()) ? View.GONE : View.VISIBLE);
            mboundView12.setOnClickListener(mCallback2);
            mboundView12.setVisibility(AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            AppUtils.setViewHeight(mboundView2, AppUtils.getScreenWidth() / 2);
        }
        if ((dirtyFlags & 13) != 0) {
            // This block also runs on bit 4, so the status icon, text and colour follow a property
            // 16 change without touching the other text.
            TextViewBindingAdapter.setDrawableTop(mboundView11, drawable);
            TextViewBindingAdapter.setText(mboundView11, statusText);
            mboundView11.setTextColor(statusColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the data object, is registered. fieldId 0 marks the whole object and
        // fieldId 16 one property; any other id returns false, so no rebind is asked for.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else {
            if (fieldId != 16) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
        }
        return true;
    }

    @Override
    public void setData(DeliveryBoyDetailsResponseData data) {
        // Registers the new data as observable at slot 0, replacing any earlier registration, so
        // its change events reach onFieldChange.
        updateRegistration(0, data);
        this.data = data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setHandler(ProfileHolder handler) {
        // Bit 2 is in no mask of executeBindings(), so nothing redraws; the holder is read at
        // click time.
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
