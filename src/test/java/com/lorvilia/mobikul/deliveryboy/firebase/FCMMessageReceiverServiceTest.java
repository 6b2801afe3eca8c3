/*
 * Robolectric tests that hand FCM data messages straight to the app's push service and check what
 * it does with each, depending on the signed-in account and on whether the process is in the
 * foreground. Each test starts a local server, signs in through AppHost, builds a RemoteMessage
 * from key and value pairs and delivers it to a newly created service. The checks read the
 * notification manager's shadow, the notification database, the stored notification count, local
 * broadcasts and the server's request log. Background is imitated by sending ON_STOP to the
 * process lifecycle, which the @After method turns back to ON_RESUME for later tests. open()
 * follows a notification's tap through the splash screen to the screen it leads to.
 */
package com.lorvilia.mobikul.deliveryboy.firebase;

import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.activities.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppHost;
import app.databinding.mapper.OrderReceiveAlertDialog;
import app.deliveryboy.ui.NotificationDbHelper;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.util.AppUtils;
import i.i.a.b.q.records.TimedRecord;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageReceiverServiceTest {

    /**
     * A new server for each test. Its request log backs detailsLoads and orderListLoads, and its
     * store backs the token test.
     */
    private LocalServer server;
    private Application app;
    private boolean backgrounded;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The user leaves the app: the process lifecycle stops. (Robolectric keeps finished activities started,
     * so ProcessLifecycleOwner never counts down to its own ON_STOP; the event is sent to it as it would be.)
     */
    private void toBackground() {
        // Set before the event is sent, so the lifecycle is resumed after the test even if a later
        // step fails.
        backgrounded = true;
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** The process lifecycle is shared by every test of the run: it is put back where the started activities keep it. */
    @After
    public void backToForeground() {
        // Tests that never went to the background leave the lifecycle resumed, and sending
        // ON_RESUME again is not needed.
        if (!backgrounded) {
            return;
        }
        // Cleared first, so a test that calls this method itself is not resumed a second time by
        // @After.
        backgrounded = false;
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /** A data message as FCM delivers it: pairs of key and value. */
    private static RemoteMessage push(String... pairs) {
        Bundle bundle = new Bundle();
        // Reads the arguments two at a time. push("id", "101", "title", "New order") gives a
        // bundle {id=101, title=New order}. An odd count reads past the end at pairs[i + 1] and
        // throws.
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /** Hands the message to the app's push service, as the FCM host does. */
    private static void deliver(RemoteMessage message) {
        // A new service is built for each message, so onMessageReceived runs directly, without the
        // FCM transport.
        Robolectric.buildService(FCMMessageReceiverService.class).create().get().onMessageReceived(message);
    }

    private List<Notification> posted() {
        // Holds every notification the app has posted during the test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<TimedRecord> saved() {
        // A helper is opened and closed on each call, so each call to saved() queries the current
        // rows again.
        NotificationDbHelper helper = new NotificationDbHelper(app);
        List<TimedRecord> records = helper.getNotifications();
        helper.close();
        return records;
    }

    private static Intent target(Notification notification) {
        // The shadow returns the Intent the PendingIntent was built with, so its component and
        // extras can be read without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Records the local broadcasts with the given action. */
    private List<Intent> listen(String action) {
        List<Intent> received = new ArrayList<>();
        // The list is returned before any broadcast arrives and fills as the manager dispatches
        // them, which is why callers wait on its size.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    @Test
    public void aNewOrderInTheForegroundIsSavedCountedAndOfferedOnTheOpenScreen() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // Confirms the process lifecycle is started before the push arrives.
        assertEquals("foreground", LocationActivity.sessionTag);

        deliver(push("id", "101", "title", "New order", "body", "Order #000000001 is yours",
                "notificationType", "deliveryBoyNewOrder", "incrementId", "000000001", "status", "pending"));
        // The offer dialog appears asynchronously, under a tag made of "OrderReceiveAlertDialog"
        // and the increment id.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000001") != null);

        OrderReceiveAlertDialog dialog = (OrderReceiveAlertDialog) home.getSupportFragmentManager()
                .findFragmentByTag("OrderReceiveAlertDialog000000001");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(1, AppUtils.getNotificationCount(home));
        assertEquals(1, saved().size());
        assertEquals("000000001", saved().get(0).tag);
        assertEquals("New order", saved().get(0).note);
        assertEquals("pending", saved().get(0).type);
        // In the foreground the order is offered on screen and no system notification is posted.
        assertTrue(posted().isEmpty());
    }

    @Test
    public void aNewOrderInTheBackgroundPostsANotificationWhoseTapOffersTheOrder() {
        AppHost.signIn("dan@shop.example", "dan123");
        toBackground();
        // The ON_STOP sent by toBackground is what switches the session tag.
        assertEquals("background", LocationActivity.sessionTag);

        deliver(push("id", "102", "title", "New order", "body", "Order #000000001 is yours",
                "notificationType", "deliveryBoyNewOrder", "incrementId", "000000001", "status", "pending"));

        assertEquals(1, posted().size());
        assertEquals(1, saved().size());
        Notification notification = posted().get(0);
        assertEquals("New order", shadowOf(notification).getContentTitle().toString());
        assertEquals("Order #000000001 is yours", shadowOf(notification).getContentText().toString());
        Intent tap = target(notification);
        // A tap goes to the splash screen and carries the increment id along.
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("000000001", tap.getStringExtra("incrementId"));

        // Called here so the screens that open() starts run in the foreground. It also clears the
        // flag, so @After does nothing more.
        backToForeground();
        // Passes through the splash screen to HomeActivity, which offers the order carried in the
        // tap's extras.
        HomeActivity home = open(notification);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000001"));
    }

    @Test
    public void orderStatusPushesReachTheAdminAndEachNotificationOpensItsOwnOrder() {
        AppHost.signIn("admin@shop.example", "admin123");
        // Registered before delivery, so neither broadcast is missed.
        List<Intent> broadcasts = listen("on-notification-received");

        deliver(push("id", "201", "title", "Order update", "body", "Order #000000003 is processing",
                "notificationType", "orderStatus", "incrementId", "000000003", "status", "processing"));
        deliver(push("id", "202", "title", "Order accepted", "body", "Dan accepted order #000000004",
                "notificationType", "orderAcceptanceStatus", "incrementId", "000000004", "status", "accepted"));

        assertEquals(2, saved().size());
        // Rows come back newest first: the second push, for 000000004, is at index 0.
        assertEquals("000000004", saved().get(0).tag);
        assertEquals(2, AppUtils.getNotificationCount(app));
        waitUntil(() -> broadcasts.size() == 2);
        assertEquals("000000003", broadcasts.get(0).getStringExtra("incrementId"));
        assertEquals(2, posted().size());
        Notification first = posted().stream().filter(n -> "000000003".equals(target(n).getStringExtra("incrementId")))
                .findFirst().get();
        Notification second = posted().stream().filter(n -> "000000004".equals(target(n).getStringExtra("incrementId")))
                .findFirst().get();
        // Equal PendingIntents would refer to one system record, and both notifications would then
        // open the same order.
        assertNotEquals(first.contentIntent, second.contentIntent);

        OrderDetailsActivity details = open(first);
        assertEquals("000000003", details.incrementId);
        waitUntil(() -> details.orderDetails != null);
        // The number of order-details requests once the screen has loaded, the baseline for the
        // reload check.
        long loads = detailsLoads();

        // a further change of the order on screen reloads it; one of another order does not
        deliver(push("id", "203", "title", "Order update", "body", "Order #000000004 is complete",
                "notificationType", "orderStatus", "incrementId", "000000004", "status", "complete"));
        deliver(push("id", "204", "title", "Order update", "body", "Order #000000003 is complete",
                "notificationType", "orderStatus", "incrementId", "000000003", "status", "complete"));
        // Exactly one more load: the push for 000000004 adds none and the push for 000000003 adds
        // one.
        waitUntil(() -> detailsLoads() == loads + 1);
        // Four pushes for two orders leave two rows, so a push for an order already saved replaces
        // its row.
        assertEquals(2, saved().size());
        assertEquals("complete", saved().get(0).type);
    }

    @Test
    public void aChatPushOpensTheChatWithTheSenderAndIsNotSaved() {
        AppHost.signIn("admin@shop.example", "admin123");

        deliver(push("id", "11", "title", "Dan", "body", "On my way", "notificationType", "chat",
                "accountType", "delivery", "senderId", "11"));

        assertEquals(1, posted().size());
        Intent tap = target(posted().get(0));
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("delivery", tap.getStringExtra("accountType"));
        // The push's senderId becomes the userId extra and its title becomes the userName extra.
        assertEquals("11", tap.getStringExtra("userId"));
        assertEquals("Dan", tap.getStringExtra("userName"));
        assertEquals("chat", tap.getStringExtra("notificationType"));
        // Chat pushes are neither stored nor counted.
        assertTrue(saved().isEmpty());
        assertEquals(0, AppUtils.getNotificationCount(app));
    }

    @Test
    public void anUnassignedOrderReloadsTheDeliveryBoysOrderList() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // The binding is cast to its implementation to reach the drawer's orders item. The click
        // loads the order list once.
        AppHost.click(((app.databinding.DrawerNavigationBindingImpl) home.binding).ordersItem);
        waitUntil(() -> orderListLoads() == 1);

        deliver(push("id", "301", "title", "Order unassigned", "body", "Order #000000003 was taken back",
                "notificationType", "orderUnassigned", "incrementId", "000000003", "status", "unassigned"));

        // The unassigned push causes a second order-list request.
        waitUntil(() -> orderListLoads() == 2);
        assertEquals("000000003", saved().get(0).tag);
        assertEquals(1, AppUtils.getNotificationCount(home));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void pushesNotMeantForTheUserAreNotSaved() {
        // signed out: a new order still posts a notification, which only opens the app
        deliver(push("id", "401", "title", "New order", "body", "b", "notificationType", "deliveryBoyNewOrder",
                "incrementId", "000000001"));
        // With no one signed in, a new order still posts a notification.
        assertEquals(1, posted().size());
        assertEquals(SplashScreenActivity.class.getName(), target(posted().get(0)).getComponent().getClassName());
        // No increment id is attached, so the tap only starts the app.
        assertNull(target(posted().get(0)).getStringExtra("incrementId"));
        assertTrue(saved().isEmpty());

        // a delivery boy gets no admin order updates; a message without a type does nothing
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // his assigned order's offer clears the app's notifications
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("OrderReceiveAlertDialog000000003") != null);
        assertTrue(posted().isEmpty());
        deliver(push("id", "402", "title", "Order update", "body", "b", "notificationType", "orderStatus",
                "incrementId", "000000003", "status", "complete"));
        // A message with no notificationType.
        deliver(push("id", "403", "title", "?", "body", "b"));

        assertTrue(posted().isEmpty());
        assertTrue(saved().isEmpty());
        // Neither ignored push raised the count.
        assertEquals(0, AppUtils.getNotificationCount(app));
    }

    @Test
    public void aNewTokenIsSavedOnTheServer() {
        AppHost.signIn("dan@shop.example", "dan123");

        // Called with a user signed in. The server is expected to store the token with the device
        // type "android".
        Robolectric.buildService(FCMMessageReceiverService.class).create().get().onNewToken("token-xyz");

        waitUntil(() -> {
            // The map is read while holding the store's monitor, so the check does not race a
            // writer that locks the same object.
            synchronized (server.store()) {
                return "android".equals(server.store().deviceTokens.get("token-xyz"));
            }
        });
    }

    /** Taps the notification and brings up the screens it leads to. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Notification notification) {
        try {
            // Fires the PendingIntent. Robolectric records the activity start instead of launching
            // it.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen;
        try {
            // Builds the activity named by the recorded intent and passes that intent, so the
            // screen sees the notification's extras.
            screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The splash screen moves on by itself after a delay. Three seconds of app time are
        // passed, then the screen it started is taken.
        if (screen instanceof SplashScreenActivity) {
            AppHost.pass(java.time.Duration.ofSeconds(3));
            screen = AppHost.next(screen);
        }
        // Unchecked: if the caller's type does not match the screen reached, the assignment at the
        // call site throws ClassCastException.
        return (T) screen;
    }

    private long detailsLoads() {
        // Matched by path prefix, so query strings after the path are still counted.
        return server.requestLog().stream().filter(line -> line.startsWith("GET /expressdelivery/api/orderdetails")).count();
    }

    private long orderListLoads() {
        // Counts order-list requests in the same way, so the order-list tests can wait for each
        // reload.
        return server.requestLog().stream().filter(line -> line.startsWith("GET /expressdelivery/api/orderlist")).count();
    }
}
