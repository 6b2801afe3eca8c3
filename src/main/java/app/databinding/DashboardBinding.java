/*
 * Holds the views of a dashboard layout, among them a map, tabs with a view pager and a
 * swipe-to-refresh container. It also holds two bindable values: the dashboard data and a
 * navigator handler. The constructor only passes the root and local field count to ViewDataBinding
 * and keeps the given views in final fields. A concrete subclass must supply both setters and the
 * bind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.deliveryboy.tasks.FilterOrdersNavigator;
import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;

public abstract class DashboardBinding extends ViewDataBinding {
    public DashboardResponseData mDashboardData;
    public final FrameLayout fragmentContainer;
    public final ImageView transparentImage;
    public FilterOrdersNavigator handler;
    public final NestedScrollView nestedScroll;
    public final MapView mapView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Each view arrives already cast from the layout mapping of the concrete binding, and the view
     * fields are final, so they cannot be swapped after construction.
     */
    public DashboardBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout appBar, NestedScrollView nestedScroll, MapView mapView, FrameLayout fragmentContainer, TabLayout tabLayout, ViewPager viewPager, SwipeRefreshLayout swipeRefresh, ImageView transparentImage) {
        super(bindingComponent, root, localFieldCount);
        this.nestedScroll = nestedScroll;
        this.mapView = mapView;
        this.fragmentContainer = fragmentContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.swipeRefresh = swipeRefresh;
        this.transparentImage = transparentImage;
    }

    /**
     * Declared without a body, so how the data reaches the views is left to the concrete binding.
     */
    public abstract void setDashboardData(DashboardResponseData dashboardData);

    public abstract void setPresenter(FilterOrdersNavigator handler);
}
