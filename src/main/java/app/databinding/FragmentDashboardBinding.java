/*
 * Binds the dashboard screen. It sizes the map container and stats pager from the screen width and
 * shows or hides the content and delivery boy card based on the dashboard data. Taps on the
 * pending, processing and complete rows reach the presenter as status filters. The dashboard data
 * is observed, so both setDashboardData and a whole-object change notification set bit 0 and lead
 * to a rebind. executeBindings takes and clears the bits under the lock, and on the first bind
 * (bit 2) it also attaches the listeners, picks the arrows and sets the heights.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.gofastgo.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DeliveryboyList;

import app.util.AppUtils;
import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.FilterOrdersNavigator;

import java.util.List;

public class FragmentDashboardBinding extends DashboardBinding implements ClickListener.ClickCallback {

    /**
     * Ids of views with no binding expression, mapped to slots 11 to 15 of the 16-slot bindings
     * array. mapBindings fills the other slots from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dashboard_layout, 11);
        sViewsWithIds.put(R.id.dashboard_scroll_view, 12);
        sViewsWithIds.put(R.id.stats_tabs, 13);
        sViewsWithIds.put(R.id.map, 14);
        sViewsWithIds.put(R.id.transparent_image, 15);
    }

    // Bit 0: dashboardData, bit 1: presenter, bit 2: initial full bind.
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout pendingLayout;
    @NonNull
    public final AppCompatImageView pendingArrow;
    @NonNull
    public final LinearLayout processingLayout;
    @NonNull
    public final AppCompatImageView processingArrow;
    @NonNull
    public final LinearLayout completeLayout;
    @NonNull
    public final AppCompatImageView completeArrow;
    @NonNull
    public final CardView deliveryboyCard;
    @NonNull
    public final View.OnClickListener completeClickListener;
    @NonNull
    public final View.OnClickListener pendingClickListener;
    @NonNull
    public final View.OnClickListener processingClickListener;

    public FragmentDashboardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot in the base class, which setDashboardData fills
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[11]
                , (NestedScrollView) bindings[12]
                , (MapView) bindings[14]
                , (FrameLayout) bindings[10]
                , (TabLayout) bindings[13]
                , (ViewPager) bindings[2]
                , (SwipeRefreshLayout) bindings[0]
                , (ImageView) bindings[15]
        );
        this.fragmentContainer.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.pendingLayout = (LinearLayout) bindings[3];
        this.pendingLayout.setTag(null);
        this.pendingArrow = (AppCompatImageView) bindings[4];
        this.pendingArrow.setTag(null);
        this.processingLayout = (LinearLayout) bindings[5];
        this.processingLayout.setTag(null);
        this.processingArrow = (AppCompatImageView) bindings[6];
        this.processingArrow.setTag(null);
        this.completeLayout = (LinearLayout) bindings[7];
        this.completeLayout.setTag(null);
        this.completeArrow = (AppCompatImageView) bindings[8];
        this.completeArrow.setTag(null);
        this.deliveryboyCard = (CardView) bindings[9];
        this.deliveryboyCard.setTag(null);
        this.viewPager.setTag(null);
        this.swipeRefresh.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source ids 1, 2 and 3 tell onItemClick which of the three rows was tapped.
        this.completeClickListener = new ClickListener(this, 3);
        this.pendingClickListener = new ClickListener(this, 1);
        this.processingClickListener = new ClickListener(this, 2);
        synchronized (this) {
            // Bit 2 alone marks the first full bind. Both the 0x5 mask (data or first bind) and
            // the 0x4 mask include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable View v) {
        boolean hasHandler = false;
        // Each row passes its status filter string to the presenter read at tap time. With no
        // presenter the tap is ignored, and any other source id does nothing.
        switch (sourceId) {
            case 1: {
                hasHandler = handler != null;
                if (hasHandler) {
                    handler.showFilteredOrders("pending");
                }
                break;
            }
            case 2: {
                hasHandler = handler != null;
                if (hasHandler) {
                    handler.showFilteredOrders("processing");
                }
                break;
            }
            case 3: {
                hasHandler = handler != null;
                if (hasHandler) {
                    handler.showFilteredOrders("complete");
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and then clearing the bits under the lock keeps any change made during this pass
        // for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardResponseData dashboardData = mDashboardData;
        List<DeliveryboyList> deliveryboyList = null;
        long dashboardDataDirty = dirtyFlags & 0x5L;
        // Starts as VISIBLE (0) and becomes GONE only when no delivery boys are listed.
        int deliveryboyCardVisible = 0;
        int contentLayoutVisible;

        // Example: data with 3 delivery boys shows both the content and the card. Data with a null
        // or empty list shows the content but hides the card. Null data hides both, since the list
        // then counts as size 0.
        if (dashboardDataDirty != 0) {
            if (dashboardData != null) {
                deliveryboyList = dashboardData.getDeliveryboyList();
            }
            boolean hasDeliveryboys = true;
            boolean dashboardDataMissing = dashboardData == null;
            if (dashboardDataDirty != 0) {
                if (dashboardDataMissing) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            int deliveryboyListSize = deliveryboyList != null ? deliveryboyList.size() : 0;
            // A null dashboardData hides the whole content layout.
            contentLayoutVisible = dashboardDataMissing ? View.GONE : View.VISIBLE;
            if (deliveryboyListSize <= 0) {
                hasDeliveryboys = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasDeliveryboys) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if (!hasDeliveryboys) {
                deliveryboyCardVisible = View.GONE;
            }
        } else {
            contentLayoutVisible = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                if ((dirtyFlags & 0x4L) != 0) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
                if ((dirtyFlags & 0x4L) != 0) {
                    dirtyFlags |= 0x1000L;
                }
            } else {
                if ((dirtyFlags & 0x4L) != 0) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                if ((dirtyFlags & 0x4L) != 0) {
                    dirtyFlags |= 0x800L;
                }
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Makes the container as tall as the screen is wide.
            AppUtils.setViewHeight(this.fragmentContainer, AppUtils.getScreenWidth());
            // Listeners and arrows are set only on the first bind. The store code is read again
            // for each of the three arrows.
            this.pendingLayout.setOnClickListener(pendingClickListener);
            // The "ar" store uses left-pointing arrows
            this.pendingArrow.setImageDrawable(AppUtils.getStoreCode(getRoot().getContext()).equals("ar")
                    ? AppCompatResources.getDrawable(pendingArrow.getContext(), R.drawable.ic_left_arrow_grey)
                    : AppCompatResources.getDrawable(pendingArrow.getContext(), R.drawable.ic_vector_side_arrow));
            this.processingLayout.setOnClickListener(processingClickListener);
            this.processingArrow.setImageDrawable(AppUtils.getStoreCode(getRoot().getContext()).equals("ar")
                    ? AppCompatResources.getDrawable(processingArrow.getContext(), R.drawable.ic_left_arrow_grey)
                    : AppCompatResources.getDrawable(processingArrow.getContext(), R.drawable.ic_vector_side_arrow));
            this.completeLayout.setOnClickListener(completeClickListener);
            this.completeArrow.setImageDrawable(AppUtils.getStoreCode(getRoot().getContext()).equals("ar")
                    ? AppCompatResources.getDrawable(completeArrow.getContext(), R.drawable.ic_left_arrow_grey)
                    : AppCompatResources.getDrawable(completeArrow.getContext(), R.drawable.ic_vector_side_arrow));
            // Example: a screen width of 1080 gives a height of 1080 / 2 + 160 = 700. Integer
            // division means a width of 1081 gives the same 700.
            AppUtils.setViewHeight(this.viewPager, (AppUtils.getScreenWidth() / 2) + 160);
        }

        // Also runs on the first bind, which applies the null-data case (both hidden) before any
        // data arrives.
        if ((dirtyFlags & 0x5L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisible);
            this.deliveryboyCard.setVisibility(deliveryboyCardVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 is the registered dashboard data; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeDashboardData((DashboardResponseData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDashboardData(DashboardResponseData DashboardData, int fieldId) {
        // Field id 0 signals that the whole object changed. Only that case marks the data dirty
        // and returns true so a rebind follows; changes to single properties are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDashboardData(@Nullable DashboardResponseData DashboardData) {
        // Registers the new object at local field 0 in place of any earlier one, so its change
        // notifications reach onFieldChange.
        updateRegistration(0, DashboardData);
        this.mDashboardData = DashboardData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable FilterOrdersNavigator Presenter) {
        // No view update tests bit 0x2; onItemClick reads the handler at tap time.
        this.handler = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
