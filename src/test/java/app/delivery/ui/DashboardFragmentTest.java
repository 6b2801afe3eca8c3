/*
 * Drives the dashboard end to end under Robolectric with native graphics. Each test starts a
 * freshly seeded local server, signs in through the real login screen and waits for the first
 * dashboard load. It then checks what the screen shows, or how it reacts to server edits, pulls,
 * drags and clicks. Tests edit the server's data store only while holding its lock, because
 * requests are served on other threads. The helpers at the end read markers and chart points, and
 * they recompute expected chart values from the store, so assertions follow the seed rather than
 * fixed totals.
 */
package app.delivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.gofastgo.android.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.AppHost;
import app.databinding.ChartBindingImpl;
import app.databinding.DrawerNavigationBindingImpl;
import app.databinding.FragmentDashboardBinding;
import app.deliveryboy.ui.callbacks.LocationActivity;
import localserver.DataStore;
import localserver.LocalServer;

/** The dashboard: figures and delivery-boy map, status tiles, sales/orders charts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardFragmentTest {

    /**
     * Replaced before every test. The helpers read its request log and data store.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // A new server and reset static app state for each test, so no test sees another's edits
        // or session.
        server = AppHost.startServer();
    }

    // ---------------------------------------------------------------------------------------------
    // The dashboard load, the map and pull-to-refresh

    @Test
    public void adminSeesEveryDeliveryBoyOnTheMapAndAPullReloadsIt() {
        // signIn returns once the home loader is gone; loaded then also waits for dashboardData.
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        DashboardFragment dashboard = loaded(home);
        FragmentDashboardBinding binding = (FragmentDashboardBinding) dashboard.binding;
        // The map is delivered asynchronously, so map waits for it by running the looper.
        GoogleMap map = map(dashboard);

        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.deliveryboyCard.getVisibility());
        assertFalse(home.binding.mIsLoading);
        // Dan (online, 3 open orders), Ben (offline), Sid (online, 1 open order); the camera on Dan
        List<Marker> markers = map.getMarkers();
        // Markers come in the order the server lists the delivery boys. Two use the busy colour
        // because they hold open orders.
        assertEquals(3, markers.size());
        assertMarker(markers.get(0), "Dan Driver", 51.5155, -0.1426, R.color.marker_busy);
        assertMarker(markers.get(1), "Ben Biker", 51.5033, -0.1196, R.color.marker_offline);
        assertMarker(markers.get(2), "Sid Sprinter", 51.5203, -0.1520, R.color.marker_busy);
        // The camera aims at the first marker's latitude, at zoom 10 with a 45 degree tilt.
        assertEquals(51.5155, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(10f, map.getCameraPosition().zoom, 0f);
        assertEquals(45f, map.getCameraPosition().tilt, 0f);
        // the current store of storeData is saved and named on the drawer's store button
        assertEquals("English", prefs().getString("storeLabel", null));
        assertEquals("en", prefs().getString("storeCode", null));
        // The button text is language_x formatted with the saved label.
        assertEquals(home.getString(R.string.language_x, "English"), home.binding.languageButton.getText().toString());

        // Sid's order is delivered on the server: after a pull his marker turns green
        synchronized (server.store()) {
            // The edit is made under the store's lock because the server reads it from its own
            // threads.
            server.store().orders.get("000000008").status = "complete";
        }
        AppHost.pullToRefresh(binding.swipeRefresh);
        // Requiring two counted requests keeps the wait from ending on the state left by the first
        // load.
        AppHost.waitUntil(() -> dashboardRequests() == 2 && !home.binding.mIsLoading);
        markers = map.getMarkers();
        assertEquals(3, markers.size());
        // Only the third marker is checked again, since its only open order was the one changed.
        assertMarker(markers.get(2), "Sid Sprinter", 51.5203, -0.1520, R.color.marker_free);
    }

    @Test
    public void aSellerSeesOnlyHisOwnDeliveryBoys() {
        HomeActivity home = (HomeActivity) AppHost.signIn("seller@shop.example", "seller123");
        GoogleMap map = map(loaded(home));

        // With the seller's account the server returns a single delivery boy.
        assertEquals(1, map.getMarkers().size());
        assertEquals("Sid Sprinter", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void aDeliveryBoyGetsNoMapAndIsOfferedHisNewlyAssignedOrder() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        DashboardFragment dashboard = loaded(home);
        FragmentDashboardBinding binding = (FragmentDashboardBinding) dashboard.binding;

        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        // A delivery boy's dashboard hides the map card entirely.
        assertEquals(View.GONE, binding.deliveryboyCard.getVisibility());
        // his figures hold only the orders he has accepted
        List<String> today = new ArrayList<>();
        // Today's list holds only his accepted orders, in the order the dashboard lists them.
        dashboard.dashboardData.getDailyOrderList().forEach(order -> today.add(order.getId()));
        assertEquals(List.of("000000002", "000000004"), today);
        // order 3 is assigned to him but not yet accepted: its dialog opens after the load
        AppHost.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000003") != null);
        // Log lines read as method, path, arrow, status.
        assertTrue(server.requestLog().contains("POST /expressdelivery/api_deliveryboy/assignedorderlist -> 200"));
        // Order 000000002 is already accepted, so no offer dialog is opened for it.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000002"));
    }

    @Test
    public void aFailedOrRefusedLoadShowsWhyAndHidesTheFiguresUntilAPullSucceeds() {
        // The first dashboard request after sign-in gets a 500 that carries this message.
        server.failNext("/dashboard", 500, "Server busy.");
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        // loaded can't be used here because dashboardData stays null after a failure, so the test
        // waits on the request count instead.
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        FragmentDashboardBinding binding = (FragmentDashboardBinding) dashboard.binding;
        AppHost.waitUntil(() -> dashboardRequests() == 1 && !home.binding.mIsLoading);

        // The toast shows the server's own message.
        assertEquals("Server busy.", AppHost.lastToast());
        assertNull(dashboard.dashboardData);
        assertEquals(View.GONE, binding.contentLayout.getVisibility());

        // A 200 reply that refuses must be treated like a failure: data stays null and the content
        // stays hidden.
        server.failNext("/dashboard", 200, "You are not allowed to see the dashboard.");
        AppHost.pullToRefresh(binding.swipeRefresh);
        AppHost.waitUntil(() -> dashboardRequests() == 2 && !home.binding.mIsLoading);
        assertEquals("You are not allowed to see the dashboard.", AppHost.lastToast());
        assertNull(dashboard.dashboardData);
        assertEquals(View.GONE, binding.contentLayout.getVisibility());

        // With no failure queued, the third request succeeds and the content returns.
        AppHost.pullToRefresh(binding.swipeRefresh);
        AppHost.waitUntil(() -> dashboard.dashboardData != null);
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        assertEquals(3, map(dashboard).getMarkers().size());
    }

    /** A shop without store views sends no store data: the figures show and the store button is hidden. */
    @Test
    public void aShopWithoutStoreViewsShowsTheFiguresWithoutTheStoreButton() {
        synchronized (server.store()) {
            // With no store groups the server sends no store data.
            server.store().storeGroups.clear();
        }
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        DashboardFragment dashboard = loaded(home);

        assertEquals(View.VISIBLE, ((FragmentDashboardBinding) dashboard.binding).contentLayout.getVisibility());
        assertEquals(3, map(dashboard).getMarkers().size());
        assertEquals(View.GONE, home.binding.languageButton.getVisibility());
    }

    /** A delivery boy leaves the dashboard while its reload runs; the reload's failure leaves his new screen alone. */
    @Test
    public void aReloadThatFailsAfterTheDashboardWasLeftKeepsTheScreenChosen() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and both providers enabled let the delivery boy's home start location
        // updates, so that LocationActivity.locationManager exists below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = (HomeActivity) AppHost.signIn("ben@shop.example", "ben123");
        DashboardFragment dashboard = loaded(home);

        // The held request is answered only after release, and then with the queued 500.
        server.hold("/dashboard");
        server.failNext("/dashboard", 500, "Server busy.");
        AppHost.pullToRefresh(((FragmentDashboardBinding) dashboard.binding).swipeRefresh);
        // While the reload runs, the window refuses touches.
        assertFalse(touchable(home));
        // his position's upload is answered meanwhile, which frees the screen
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(51.51);
        here.setLongitude(-0.13);
        here.setTime(System.currentTimeMillis());
        // A position fed through the registered manager triggers the position upload.
        shadowOf(LocationActivity.locationManager).simulateLocation(here);
        AppHost.waitUntil(() -> touchable(home));

        // The home button opens the drawer. frames draws each frame, which is what moves the
        // slide.
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppHost.frames(home, Duration.ofMillis(500));
        // The main frame switches to orders while the dashboard request is still held.
        AppHost.click(((DrawerNavigationBindingImpl) home.binding).ordersItem);
        AppHost.frames(home, Duration.ofMillis(500));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof OrdersFragment);

        // From here an uncaught exception on the main thread fails the test, so a crash caused by
        // the late failure is caught.
        AppHost.failOnACrash();
        server.release();
        // Waits for the held request's 500 in the log, then gives the app half a second to handle
        // it.
        AppHost.waitUntil(() -> server.requestLog().contains("GET /expressdelivery/api/dashboard -> 500"));
        AppHost.pass(Duration.ofMillis(500));
        assertFalse(home.isFinishing());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof OrdersFragment);
        assertEquals(home.getString(R.string.orders), home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void deliveryBoysWithoutCoordinatesGetNoMarkerAndTheCameraStays() {
        synchronized (server.store()) {
            // Without this account's latitude its marker is skipped. Two remain, the first is now
            // the offline account's, and the camera is never moved, so zoom keeps its initial 0.
            server.store().accounts.get("11").latitude = null;
        }
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        GoogleMap map = map(loaded(home));

        assertEquals(2, map.getMarkers().size());
        assertEquals("Ben Biker", map.getMarkers().get(0).getTitle());
        assertEquals(0f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aDragOnTheMapMovesTheMapNotTheScreen() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        FragmentDashboardBinding binding = (FragmentDashboardBinding) loaded(home).binding;
        int[] map = new int[2];
        binding.transparentImage.getLocationInWindow(map);
        int[] screen = new int[2];
        binding.swipeRefresh.getLocationInWindow(screen);
        // The map image's top edge in the refresh layout's own coordinates, plus 5 px so the drag
        // starts inside the map.
        float top = map[1] - screen[1] + 5;

        // a finger drags down across the map from its top edge: no refresh starts
        AppHost.swipe(binding.swipeRefresh, top, top + 1200);
        assertFalse(binding.swipeRefresh.isRefreshing());

        // and up from its bottom edge: the screen doesn't scroll
        AppHost.swipe(binding.swipeRefresh, top + binding.transparentImage.getHeight() - 10, top - 700);
        assertEquals(0, binding.nestedScroll.getScrollY());
    }

    // ---------------------------------------------------------------------------------------------
    // The status tiles

    @Test
    public void eachStatusTileOpensTodaysOrdersOfThatStatusOverTheDashboard() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        DashboardFragment dashboard = loaded(home);
        FragmentDashboardBinding binding = (FragmentDashboardBinding) dashboard.binding;
        // Tiles filter today's orders, so both the from and to dates equal today's ISO date.
        String today = LocalDate.now().toString();
        View[] tiles = {binding.pendingLayout, binding.processingLayout, binding.completeLayout};
        String[] statuses = {"pending", "processing", "complete"};
        int[] titles = {R.string.pending_orders, R.string.processing_orders, R.string.complete_orders};

        for (int i = 0; i < tiles.length; i++) {
            AppHost.click(tiles[i]);
            // The filtered list opens in dashboard_layout, over the dashboard, while main_frame
            // keeps the dashboard.
            OrdersFragment orders = (OrdersFragment) home.getSupportFragmentManager().findFragmentById(R.id.dashboard_layout);
            assertNotNull(orders);
            assertEquals(statuses[i], orders.getArguments().getString("filterType"));
            assertEquals(statuses[i], orders.filterType);
            assertEquals(today, orders.fromDate);
            assertEquals(today, orders.toDate);
            // The filter bar is hidden because the tile has already fixed the filter.
            assertEquals(View.GONE, orders.binding.filterLayout.getVisibility());
            assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals("OrdersFragmentbackstack", home.getSupportFragmentManager().getBackStackEntryAt(0).getName());
            assertEquals(home.getString(titles[i]), home.getSupportActionBar().getTitle().toString());

            home.onBackPressed();
            // The pop is asynchronous. Waiting for it keeps the back stack at exactly one entry on
            // each loop pass.
            AppHost.waitUntil(() -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
            assertNull(home.getSupportFragmentManager().findFragmentById(R.id.dashboard_layout));
            assertEquals(home.getString(R.string.dashboard), home.getSupportActionBar().getTitle().toString());
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DashboardFragment);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The sales and orders charts

    @Test
    public void theChartsBucketTheDashboardsOrdersByThePeriodChosen() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        DashboardFragment dashboard = loaded(home);
        FragmentDashboardBinding binding = (FragmentDashboardBinding) dashboard.binding;
        String today = LocalDate.now().toString();
        // Expected values come from the store and the current calendar, so the test holds on any
        // day.
        Calendar now = Calendar.getInstance();

        StatsFragment sales = stats(dashboard, "sales");
        ChartBindingImpl chart = (ChartBindingImpl) sales.binding;
        // daily (shown first): by hour, labels 0..23
        assertEquals(24, points(sales).size());
        assertEquals(sum(today + " 09"), points(sales).get(9), 0.01);
        assertEquals(sum(today + " 10"), points(sales).get(10), 0.01);
        // The seed has no orders in hour 3.
        assertEquals(0f, points(sales).get(3), 0f);
        assertEquals("9", label(sales, 9));

        AppHost.click(chart.weeklyButton);
        assertEquals(7, points(sales).size());
        // Weekly slots start at Sunday. DAY_OF_WEEK counts Sunday as 1, so for example Wednesday,
        // 4, maps to index 3.
        assertEquals(sum(today), points(sales).get(now.get(Calendar.DAY_OF_WEEK) - 1), 0.01);
        assertEquals(home.getString(R.string.sun), label(sales, 0));

        AppHost.click(chart.monthlyButton);
        // Monthly always has 31 slots, whatever the month's length; day of month minus 1 picks
        // today.
        assertEquals(31, points(sales).size());
        assertEquals(sum(today), points(sales).get(now.get(Calendar.DAY_OF_MONTH) - 1), 0.01);
        assertEquals("1", label(sales, 0));

        AppHost.click(chart.yearlyButton);
        assertEquals(12, points(sales).size());
        // Calendar.MONTH is already 0-based. The prefix is the year-month part of today, so the
        // whole month is summed.
        assertEquals(sum(today.substring(0, 7)), points(sales).get(now.get(Calendar.MONTH)), 0.01);
        assertEquals(home.getString(R.string.jan), label(sales, 0));

        AppHost.click(chart.dailyButton);
        // Returning to daily shows that switching periods rebuilds the points.
        assertEquals(24, points(sales).size());

        // the Orders tab counts the same orders
        AppHost.click(binding.tabLayout.getTabAt(1).view);
        assertEquals(1, binding.viewPager.getCurrentItem());
        StatsFragment orders = stats(dashboard, "orders");
        // The orders chart plots counts, so it is compared exactly.
        assertEquals(count(today + " 09"), points(orders).get(9), 0f);
        AppHost.click(((ChartBindingImpl) orders.binding).weeklyButton);
        assertEquals(count(today), points(orders).get(now.get(Calendar.DAY_OF_WEEK) - 1), 0f);
    }

    @Test
    public void aPullRedrawsTheChartsFromTheNewFiguresOnce() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        DashboardFragment dashboard = loaded(home);
        String today = LocalDate.now().toString();
        // The hour-10 total before the change. It shows that the new order moves only hour 9.
        double earlier = sum(today + " 10");
        synchronized (server.store()) {
            // A new pending order created at 09:50 today with one 20.00 item, so it lands in hour
            // 9.
            DataStore.Order order = new DataStore.Order(13, "0", "101", today + " 09:50:00", "pending");
            order.items.add(new DataStore.Item("Cake", "CK-005", 20.00, 1));
            // Keyed by increment id, like the other orders in the store.
            server.store().orders.put(order.incrementId, order);
        }

        AppHost.pullToRefresh(((FragmentDashboardBinding) dashboard.binding).swipeRefresh);
        AppHost.waitUntil(() -> dashboardRequests() == 2 && !home.binding.mIsLoading);
        StatsFragment sales = stats(dashboard, "sales");
        // sum reads the store again, so the expected value includes the new order.
        assertEquals(sum(today + " 09"), points(sales).get(9), 0.01);
        // An unchanged hour 10 shows the chart was redrawn from the new figures once rather than
        // having them added again.
        assertEquals(earlier, points(sales).get(10), 0.01);
        assertEquals(count(today + " 09"), points(stats(dashboard, "orders")).get(9), 0f);
    }

    // ---------------------------------------------------------------------------------------------

    private static SharedPreferences prefs() {
        // The app's preference file, where the dashboard saves the store label and code.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userPreference", Context.MODE_PRIVATE);
    }

    /** The dashboard in the home screen's frame, once its first load has arrived. */
    private static DashboardFragment loaded(HomeActivity home) {
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Both must hold: the data has arrived and the home loader is hidden.
        AppHost.waitUntil(() -> dashboard.dashboardData != null && !home.binding.mIsLoading);
        return dashboard;
    }

    private static boolean touchable(HomeActivity home) {
        // The window takes touches only while FLAG_NOT_TOUCHABLE is clear.
        return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private long dashboardRequests() {
        // Counts dashboard requests by their log lines; lines ending in 401 are left out of the
        // count.
        return server.requestLog().stream().filter(line -> line.startsWith("GET /expressdelivery/api/dashboard -> ")
                && !line.endsWith("401")).count();
    }

    /** The map the dashboard's MapView hands out, once the markers of the last load are placed. */
    private static GoogleMap map(DashboardFragment dashboard) {
        GoogleMap[] map = new GoogleMap[1];
        // The callback may come later. The one-slot array lets the lambda hand out the map, and
        // the wait runs the looper until it does.
        dashboard.mapView.getMapAsync(ready -> map[0] = ready);
        AppHost.waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** Checks a marker's title, place and the colour of its icon (the marker layout's background). */
    private static void assertMarker(Marker marker, String name, double latitude, double longitude, int color) {
        assertEquals(name, marker.getTitle());
        assertEquals(latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(longitude, marker.getPosition().longitude, 1e-9);
        Bitmap icon = icon(marker);
        // a point inside the oval, above the count text
        assertEquals(RuntimeEnvironment.getApplication().getColor(color), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 5));
    }

    /** The bitmap the marker shows (the stand-in keeps it where the real map would draw it). */
    private static Bitmap icon(Marker marker) {
        try {
            // Reads the marker's private icon field and then its descriptor's bitmap field by
            // reflection.
            Field icon = Marker.class.getDeclaredField("icon");
            icon.setAccessible(true);
            Object descriptor = icon.get(marker);
            Field bitmap = descriptor.getClass().getDeclaredField("bitmap");
            bitmap.setAccessible(true);
            return (Bitmap) bitmap.get(descriptor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static StatsFragment stats(DashboardFragment dashboard, String type) {
        // Finds the chart among the dashboard's child fragments by its type string, and fails if
        // none matches.
        for (Fragment child : dashboard.getChildFragmentManager().getFragments()) {
            if (child instanceof StatsFragment && type.equals(((StatsFragment) child).type)) {
                return (StatsFragment) child;
            }
        }
        throw new AssertionError("no " + type + " chart");
    }

    /** The y values of the chart's line, in x order. */
    private static List<Float> points(StatsFragment stats) {
        List<Float> points = new ArrayList<>();
        // Only the first data set is read; entry i's y value becomes slot i.
        for (int i = 0; i < stats.binding.chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            points.add(stats.binding.chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY());
        }
        return points;
    }

    private static String label(StatsFragment stats, int x) {
        // Asks the x-axis formatter for the label it would draw at x.
        return stats.binding.chart.getXAxis().getValueFormatter().getFormattedValue(x, stats.binding.chart.getXAxis());
    }

    /** The server's grand total of the orders (not canceled) placed at times starting with the prefix. */
    private double sum(String prefix) {
        double sum = 0;
        synchronized (server.store()) {
            for (DataStore.Order order : server.store().orders.values()) {
                // Canceled orders are left out. Each grand total is formatted by DataStore.amount
                // and then parsed back to a double.
                if (order.createdAt.startsWith(prefix) && !order.status.equals("canceled")) {
                    sum += Double.parseDouble(DataStore.amount(order.grandTotal()));
                }
            }
        }
        return sum;
    }

    /**
     * Same filter as sum, but it counts matching orders instead of totalling them.
     */
    private int count(String prefix) {
        int count = 0;
        synchronized (server.store()) {
            for (DataStore.Order order : server.store().orders.values()) {
                if (order.createdAt.startsWith(prefix) && !order.status.equals("canceled")) {
                    count++;
                }
            }
        }
        return count;
    }
}
