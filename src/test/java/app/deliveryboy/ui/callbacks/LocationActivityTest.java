/*
 * Robolectric tests for the delivery boy's location reporting, run against a fresh local server
 * started in startServer before each test. Each test first sets the device's permissions and
 * providers with deviceWithLocation (or skips it to test the permission request), then signs in
 * and reads the static LocationActivity.locationManager to see which listeners are registered.
 * moveTo feeds positions through that manager. The results are checked in the server's account
 * record (dan, danAt), in the session preferences and in the window's touchable flag. The
 * scenarios cover a normal upload, the thirty-second delay while the first dashboard load has not
 * run, a failed upload, the GPS prompt, granting and refusing the permission, and admin sign-in.
 */
package app.deliveryboy.ui.callbacks;

import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gofastgo.android.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.AppHost;
import app.delivery.ui.DashboardFragment;
import localserver.DataStore;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Replaced before every test; dan() and danAt() read account "11" from its store.
     */
    private LocalServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** The device: location on, GPS and network providers enabled; the user has allowed location (and storage). */
    private void deviceWithLocation(boolean gpsOn) {
        // Permissions go on the application shadow, so they must be set before the screen checks
        // them. gpsOn toggles only the GPS provider. The network provider is always on, and it is
        // the one whose listeners the tests inspect.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
    }

    /** The device reports a position to the app's location listener. */
    private static void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The position goes only to listeners on the static manager, so moveTo needs a sign-in
        // that has registered one. The 10 ms pass lets the posted callback run.
        shadowOf(LocationActivity.locationManager).simulateLocation(location);
        AppHost.pass(Duration.ofMillis(10));
    }

    private DataStore.Account dan() {
        // Reads under the store's monitor, the same lock the tests hold around every other store
        // access.
        synchronized (server.store()) {
            return server.store().accounts.get("11");
        }
    }

    private String danAt() {
        synchronized (server.store()) {
            DataStore.Account dan = server.store().accounts.get("11");
            // Doubles are joined with Java's default formatting, so 51.5 and -0.12 give
            // "51.5,-0.12" and 52.0 gives "52.0,…". The assertions compare against that form.
            return dan.latitude + "," + dan.longitude;
        }
    }

    /** The alert dialog on screen (the GPS prompt), if any. */
    private static AlertDialog gpsPrompt() {
        // Returns the first AlertDialog that Robolectric recorded as shown and that is still
        // showing, or null if none is. Dismissed dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static boolean touchable(HomeActivity screen) {
        // The window counts as touchable while FLAG_NOT_TOUCHABLE is clear. For example, a flags
        // value with that bit set makes the masked result non-zero and returns false.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private SharedPreferences session() {
        // The tests read userLatitude and userLongitude from this preferences file and clear it to
        // end a session.
        return app.getSharedPreferences("userPreference", Context.MODE_PRIVATE);
    }

    @Test
    public void aDeliveryBoysPositionIsKeptSentToTheServerAndShownOnTheAdminsMap() {
        deviceWithLocation(true);
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // Waiting for delayedUpdate to turn false means uploads are no longer deferred, so the
        // move below is sent at once rather than after the thirty-second delay.
        waitUntil(() -> !home.delayedUpdate);
        // The home activity itself is the registered network-provider listener.
        assertTrue(shadowOf(LocationActivity.locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER)
                .contains(home));
        assertNull(gpsPrompt());

        moveTo(51.5, -0.12);

        // Polls the server's record until the upload lands. The session then holds the same values
        // as strings.
        waitUntil(() -> danAt().equals("51.5,-0.12"));
        assertEquals("51.5", session().getString("userLatitude", null));
        assertEquals("-0.12", session().getString("userLongitude", null));
        // The screen must become touchable again once the upload finishes.
        waitUntil(() -> touchable(home));

        // the admin's dashboard map puts Dan where he reported
        session().edit().clear().commit();
        HomeActivity admin = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        // The dashboard fragment sits in main_frame. Its data must be loaded before the map is
        // queried.
        waitUntil(() -> dashboard(admin) != null && dashboard(admin).dashboardData != null);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // getMapAsync hands the map to the AtomicReference, which the polling lambda reads until
        // markers appear.
        dashboard(admin).mapView.getMapAsync(map::set);
        waitUntil(() -> map.get() != null && !map.get().getMarkers().isEmpty());
        // Picks the marker titled with account 11's name as stored on the server. get() fails the
        // test if no marker matches.
        Marker marker = map.get().getMarkers().stream().filter(m -> dan().name.equals(m.getTitle())).findFirst().get();
        assertEquals(51.5, marker.getPosition().latitude, 1e-9);
        assertEquals(-0.12, marker.getPosition().longitude, 1e-9);
    }

    private static DashboardFragment dashboard(HomeActivity home) {
        return (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void untilTheFirstLoadHasRunAPositionIsSentThirtySecondsLater() {
        deviceWithLocation(true);
        // the dashboard does not load, so the home screen keeps delaying uploads
        server.failNext("api/dashboard", 500, "Server busy");
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // Waiting for the logged dashboard request means the failure has already been served
        // before delayedUpdate is checked.
        waitUntil(() -> server.requestLog().stream().anyMatch(line -> line.contains("api/dashboard")));
        assertTrue(home.delayedUpdate);

        moveTo(51.6, -0.2);
        // At 29 seconds after the report no setlocation call is logged. One more second brings it,
        // so the upload waits 30 seconds.
        AppHost.pass(Duration.ofSeconds(29));
        assertFalse(server.requestLog().stream().anyMatch(line -> line.contains("setlocation")));

        AppHost.pass(Duration.ofSeconds(1));
        waitUntil(() -> danAt().equals("51.6,-0.2"));
        assertEquals("51.6", session().getString("userLatitude", null));
    }

    @Test
    public void aFailedUploadLeavesTheScreenUsable() {
        deviceWithLocation(true);
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // the home screen's own requests are done (the last one offers his assigned order)
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000003") != null);
        server.failNext("api_deliveryboy/setlocation", 500, "Server busy");

        moveTo(52.0, 0.5);

        // Log lines end with "-> status", so this matches the failed upload.
        waitUntil(() -> server.requestLog().stream().anyMatch(line -> line.contains("setlocation -> 500")));
        waitUntil(() -> touchable(home));
        // The session already has the new latitude even though the upload failed, while the
        // server's record does not.
        assertEquals("52.0", session().getString("userLatitude", null));
        assertFalse(danAt().startsWith("52.0"));
    }

    @Test
    public void withGpsOffTheUserIsAskedToTurnItOnAndNetworkUpdatesStillRun() {
        deviceWithLocation(false);
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");

        // With GPS off, the prompt is showing right after sign-in, with no waiting.
        AlertDialog prompt = gpsPrompt();
        assertNotNull(prompt);
        assertEquals(home.getString(R.string.GPS_alert), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(LocationActivity.locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER)
                .contains(home));

        // The positive button starts the location source settings screen. getNextStartedActivity
        // returns the intent the activity sent.
        AppHost.click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void theLocationPermissionIsAskedForAndAGrantStartsTheUpdates() {
        // Without permissions the screen requests them with code 1001 and registers no listener.
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(LocationActivity.locationManager).getLocationUpdateListeners().isEmpty());

        // The grant is set on the shadow before the callback runs, so the callback path finds the
        // permission in place.
        deviceWithLocation(true);
        // Calls the result callback directly, standing in for the system permission dialog.
        home.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(shadowOf(LocationActivity.locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER)
                .contains(home));
    }

    @Test
    public void refusingTheLocationPermissionClosesTheScreenWithAMessage() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");

        home.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        // A denial shows this toast and finishes the screen.
        assertEquals(home.getString(R.string.error_please_provide_permission_to_get_location), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());

        // the app opened again asks for the permission again
        HomeActivity again = (HomeActivity) AppHost.launch();
        assertEquals(1001, shadowOf(again).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theAdminsScreensReportNoPosition() {
        deviceWithLocation(true);
        AppHost.signIn("admin@shop.example", "admin123");

        // Signing in as admin leaves the static manager null, so no location updates are
        // registered.
        assertNull(LocationActivity.locationManager);
    }
}
