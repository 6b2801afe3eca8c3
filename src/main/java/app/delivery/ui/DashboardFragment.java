/*
 * Drives the dashboard screen: a map view whose lifecycle is forwarded by hand, and a pager of
 * order tabs, both filled once the request in loadDashboard answers. onActivityCreated starts the
 * first load and hooks swipe-to-refresh to DashboardRefreshListener. The request arguments come
 * from AppUtils role checks; the call runs on the io scheduler and its result is handled on the
 * main thread. A successful response is kept in dashboardData, pushed into the HomeActivity held
 * by listener, then bound to the layout, tabs and filter presenter, while
 * DeliveryBoyMarkerCallback reads dashboardData to place markers.
 */
package app.delivery.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gofastgo.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.Store;

import java.util.List;

import app.adapter.DashboardPagerAdapter;
import app.databinding.DashboardBinding;
import app.deliveryboy.tasks.FilterOrdersNavigator;
import app.network.ApiClient;
import app.network.ResponseObserver;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the delivery boys map and the order tabs of the dashboard, which are loaded
 * by {@link DashboardFragment#loadDashboard()}.
 */
public class DashboardFragment extends Fragment implements OrdersFragment.OrdersListener {

    /**
     * Created in onCreateView. onActivityCreated and the response handler both write to it, so
     * they need the view to exist first.
     */
    public DashboardBinding binding;
    /**
     * Set from outside. When non-null, the response handler casts it to HomeActivity, so any other
     * DashboardListener would fail that cast.
     */
    public DashboardListener listener = null;
    /**
     * The last successful response. It is replaced only on success and is read by
     * DeliveryBoyMarkerCallback once the map is ready.
     */
    public DashboardResponseData dashboardData;
    /**
     * Taken from the binding in onCreateView. The lifecycle overrides forward to it, since an
     * embedded map view gets no lifecycle calls of its own.
     */
    public MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned root is what the fragment manager adds to
        // container.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);
        // A failure during map setup is only printed, and the root view is still returned.
        try {
            mapView = binding.mapView;
            // The saved state reaches the map first, and onResume follows at once so the map runs
            // as soon as the view exists.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            // Initializes the Maps library with the application context so factories such as
            // BitmapDescriptorFactory, used when drawing markers, can be called.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Shows the HomeActivity loader and requests the dashboard. The loader is hidden on error, and
     * on a response only while getContext() is still non-null.
     */
    public final void loadDashboard() {
        ((HomeActivity) getContext()).showLoader();
        Context context = getContext();
        // Arguments by role: the email only for an admin or seller, else null; the next flag is 1
        // when the user is neither, else 0; the user id for a delivery boy or seller, else "0"; 1
        // for a seller; the owner id only for a delivery boy. Example: a seller who is not a
        // delivery boy sends email, 0, own id, 1, null.
        ApiClient.getRetrofit()
                .create(ApiDetails.class)
                .getDeliveryBoyDashboard(1, AppUtils.getStoreId(context),
                        (!AppUtils.isAdmin(context) && !AppUtils.isSeller(context)) ? null : AppUtils.getUserEmail(context),
                        (!AppUtils.isAdmin(context) && !AppUtils.isSeller(context)) ? 1 : 0,
                        (AppUtils.isDeliveryBoy(context) || AppUtils.isSeller(context)) ? AppUtils.getUserId(context) : "0",
                        AppUtils.isSeller(context) ? 1 : 0,
                        AppUtils.isDeliveryBoy(context) ? AppUtils.getUserOwnerId(context) : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getContext()) {

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer handles the error before the loader is hidden.
                        super.onError(throwable);
                        // a fragment left while the request ran has no context any more
                        if (DashboardFragment.this.getContext() != null) {
                            ((HomeActivity) DashboardFragment.this.getContext()).hideLoader();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast requires the endpoint to emit DashboardResponseData; any other
                        // type throws here.
                        DashboardResponseData dashboardResponseData = (DashboardResponseData) o;
                        super.onNext(dashboardResponseData);
                        // A response that arrives after getContext() has become null is ignored, so no
                        // views or preferences are touched.
                        if (DashboardFragment.this.getContext() != null) {
                            // An unsuccessful response keeps the previous dashboardData and views,
                            // and only the loader is hidden.
                            if (dashboardResponseData.isSuccess()) {
                                dashboardData = dashboardResponseData;
                                // With no listener, HomeActivity is not updated, but this fragment
                                // still binds its own views below.
                                if (listener != null) {
                                    ((HomeActivity) listener).fetchAssignedOrders();
                                    ((HomeActivity) listener).dashboardData = dashboardResponseData;
                                    // The language button is visible only when the response
                                    // carries store data.
                                    if (dashboardResponseData.getStoreData() == null) {
                                        ((HomeActivity) listener).binding.languageButton.setVisibility(View.GONE);
                                    } else {
                                        ((HomeActivity) listener).binding.languageButton.setVisibility(View.VISIBLE);
                                    }
                                    // The store id is saved before the walk, so the children are
                                    // compared against the response's own id.
                                    if (dashboardResponseData.getStoreId() != null && !dashboardResponseData.getStoreId().isEmpty()) {
                                        AppUtils.saveStoreId(((HomeActivity) listener), dashboardResponseData.getStoreId());
                                        List<Store> storeList = dashboardResponseData.getStoreData();
                                        // Groups are walked from last to first, and each match
                                        // overwrites label and code. When several children match,
                                        // the last one visited wins. No store data, no walk.
                                        for (int i = storeList != null ? storeList.size() - 1 : -1; i >= 0; i--) {
                                            // A matching child also resets the app locale and
                                            // relabels the language button from the "storeLabel"
                                            // preference.
                                            List<Store> store = storeList.get(i).getStores();
                                            for (Store child : store) {
                                                if (AppUtils.getStoreId(((HomeActivity) listener)).equals(child.getId())) {
                                                    AppUtils.saveStoreLabel(((HomeActivity) listener), child.getName());
                                                    AppUtils.saveStoreCode(((HomeActivity) listener), child.getCode());
                                                    AppUtils.setAppLocale(((HomeActivity) listener));
                                                    ((HomeActivity) listener).binding.languageButton.setText(((HomeActivity) listener).getString(R.string.language_x, ((HomeActivity) listener).getSharedPreferences("userPreference", Context.MODE_PRIVATE).getString("storeLabel", "")));
                                                    ((HomeActivity) listener).binding.executePendingBindings();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Markers and the map's touch listener are set up only for a
                                // non-empty list. DeliveryBoyMarkerCallback reads entry 0 without
                                // a size check.
                                if (dashboardData.getDeliveryboyList().size() > 0) {
                                    binding.transparentImage.setOnTouchListener(new DashboardTouchListener(DashboardFragment.this));
                                    // Each load registers a new callback. It runs once the map is
                                    // ready and clears the markers of earlier loads.
                                    mapView.getMapAsync(new DeliveryBoyMarkerCallback(DashboardFragment.this));
                                }
                                binding.setDashboardData(dashboardData);
                                // Every successful load builds a fresh pager adapter and
                                // reconnects the tab layout to it.
                                binding.viewPager.setAdapter(new DashboardPagerAdapter(DashboardFragment.this.getChildFragmentManager(), DashboardFragment.this));
                                binding.tabLayout.setupWithViewPager(binding.viewPager);
                                binding.setPresenter(new FilterOrdersNavigator(DashboardFragment.this));
                            }
                            ((HomeActivity) DashboardFragment.this.getContext()).hideLoader();
                        }
                    }
                });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The first load starts here, after onCreateView has set binding and mapView.
        super.onActivityCreated(savedInstanceState);
        loadDashboard();
        // The distance, in pixels, that the user must pull before a refresh fires.
        binding.swipeRefresh.setDistanceToTriggerSync(400);
        binding.swipeRefresh.setOnRefreshListener(new DashboardRefreshListener(DashboardFragment.this));
    }

    /**
     * Implemented by {@link HomeActivity}, which receives the loaded dashboard data.
     */
    public interface DashboardListener {
    }

}
