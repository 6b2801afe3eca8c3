/*
 * Robolectric tests for the in-app notification list and the action-bar bell that opens it. Before
 * each test a local server is started through AppHost and location and storage permissions are
 * granted. Each test then signs in through AppHost, feeds order pushes to the push service with
 * deliver, and checks the bell's badge, the rows of the list and the empty state. The helpers
 * bell, badge and list read the screen's state after a short AppHost.pass, so a badge count is
 * read only after the app has handled the last push.
 */
package app.delivery.ui;

import static app.AppHost.click;
import static app.AppHost.visibleTexts;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.firebase.FCMMessageReceiverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.deliveryboy.ui.CountBadgeDrawable;
import app.emptystate.EmptyStateFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Before
    public void startServer() throws Exception {
        // The server reference is not kept here, because these tests only drive the app and read
        // the screen.
        AppHost.startServer();
        // the delivery boy's screens ask for these (location reporting); granted as the user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Hands an order push to the app's push service, as the FCM host does. */
    private static void deliver(String id, String type, String incrementId, String status) {
        // The row texts asserted below begin "Order #<number> is now <status>", which is not the
        // body set here, so the list builds a row from the other keys rather than from body.
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("title", "Order " + incrementId);
        data.putString("body", "Order " + incrementId + " is " + status);
        data.putString("notificationType", type);
        data.putString("incrementId", incrementId);
        data.putString("status", status);
        // A new service is built and created for every push, so no service state carries over from
        // one push to the next.
        Robolectric.buildService(FCMMessageReceiverService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Gives the app 10 ms via AppHost.pass so the push has reached the screen before the
        // caller reads the badge.
        AppHost.pass(java.time.Duration.ofMillis(10));
    }

    /** The bell in the screen's action bar, or null when it is not shown. */
    private static ActionMenuItemView bell(Activity screen) {
        AppHost.pass(java.time.Duration.ofMillis(10));
        // findViewById returns null once the item is not in the screen's views, which the first
        // test relies on after the list opens.
        return screen.findViewById(R.id.menu_item_notification);
    }

    /** The count the bell shows, or "" when its badge is hidden. */
    private static String badge(Activity screen) {
        // The bell's icon is a LayerDrawable whose ic_badge layer is the count badge; call this
        // only while the bell is shown, since a null bell fails here.
        CountBadgeDrawable badge = (CountBadgeDrawable) ((LayerDrawable) bell(screen).getItemData().getIcon()).findDrawableByLayerId(R.id.ic_badge);
        // A hidden badge reads as "" whatever text it still holds.
        return badge.visible ? badge.text : "";
    }

    private static RecyclerView list(Activity screen) {
        // The fragment is looked up by its simple class name as tag; if it has not been added, the
        // next line fails with a null reference.
        NotificationsFragment fragment = (NotificationsFragment) ((androidx.fragment.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(NotificationsFragment.class.getSimpleName());
        return fragment.mBinding.recyclerView;
    }

    @Test
    public void theBellCountsSavedPushesAndListsThemNewestFirstOneRowPerOrder() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // Waits for the alert tagged for order 000000003, which appears for this account after
        // sign-in, so the checks below run after it.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000003") != null);
        assertEquals("", badge(home));

        deliver("1", "deliveryBoyNewOrder", "000000001", "pending");
        deliver("2", "orderUnassigned", "000000002", "unassigned");
        // The third push repeats order 000000001, so the badge counts pushes, not orders: 3 pushes
        // give "3".
        deliver("3", "deliveryBoyNewOrder", "000000001", "pending");
        assertEquals("3", badge(home));

        click(bell(home));
        AppHost.pass(java.time.Duration.ofMillis(10));

        // Opening the list resets the saved count to 0 and removes the bell from the home screen's
        // bar.
        assertEquals(0, AppUtils.getNotificationCount(home));
        assertNull(bell(home));
        assertEquals(home.getString(R.string.notifications), home.getSupportActionBar().getTitle().toString());
        RecyclerView rows = list(home);
        // Three pushes give two rows, one per order; order 000000001 comes first because its
        // latest push (id "3") is the newest.
        assertEquals(2, rows.getChildCount());
        assertTrue(visibleTexts(rows.getChildAt(0)).get(0).startsWith("Order #000000001 is now pending"));
        assertTrue(visibleTexts(rows.getChildAt(1)).get(0).startsWith("Order #000000002 is now unassigned"));

        // an unassigned order's row leads nowhere; an offered order's row opens the order
        click(rows.getChildAt(1));
        // A tap on the unassigned order's row starts no activity.
        assertNull(shadowOf(home).peekNextStartedActivity());
        click(rows.getChildAt(0));
        OrderDetailsActivity details = AppHost.next(home);
        assertEquals("000000001", details.incrementId);
    }

    @Test
    public void theOrderDetailsBellShowsNewPushesAndOpensTheListOverTheOrder() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(home, OrderDetailsActivity.class).putExtra("incrementId", "000000002")).setup().get();
        waitUntil(() -> details.orderDetails != null);
        assertEquals("", badge(details));

        deliver("1", "orderAcceptanceStatus", "000000004", "accepted");
        assertEquals("1", badge(details));
        // One push shows "1" on both screens, so the count is shared rather than held per screen.
        assertEquals("1", badge(home));

        click(bell(details));
        AppHost.pass(java.time.Duration.ofMillis(10));
        assertEquals(1, list(details).getChildCount());
        assertTrue(visibleTexts(list(details).getChildAt(0)).get(0).startsWith("Order #000000004 is now accepted"));
        assertEquals(details.getString(R.string.notifications), details.getSupportActionBar().getTitle().toString());
        // Unlike the home screen, the details screen keeps its bell while the list is open, and
        // only the badge is hidden.
        assertEquals("", badge(details));

        details.onBackPressed();
        AppHost.pass(java.time.Duration.ofMillis(10));
        assertNull(details.getSupportFragmentManager().findFragmentByTag(NotificationsFragment.class.getSimpleName()));
        // Back removes the list, and the title returns to the order_x string formatted with the
        // order number.
        assertEquals(String.format(details.getString(R.string.order_x), "000000002"),
                details.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void withNothingSavedTheListShowsTheEmptyState() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");

        click(bell(home));
        AppHost.pass(java.time.Duration.ofMillis(10));

        // With no pushes saved, the list's container holds the empty-state fragment instead of
        // rows.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.notifications_layout) instanceof EmptyStateFragment);
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains(home.getString(R.string.empty_state_message)));
    }
}
