/*
 * Drives order details and the offer, OTP and picker dialogs from a real sign-in against the local
 * server. The helpers share one pattern: an action is clicked, then waitUntil polls for an
 * outcome. That outcome is read from the screen or from the server log, where requests(pathEnd)
 * counts calls to one endpoint. Server state is read and changed through the DataStore while
 * holding its monitor, and test setup that edits accounts, orders or page sizes runs before the
 * screens load. StreetGeocoder replaces the platform geocoder where a test needs addresses turned
 * into map coordinates.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import static app.AppHost.click;
import static app.AppHost.lastToast;
import static app.AppHost.type;
import static app.AppHost.visibleTexts;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.AppHost;
import app.databinding.DeliveryBoyItemBindingImpl;
import app.databinding.DrawerNavigationBindingImpl;
import app.databinding.OrderReceiveAlertDialogBinding;
import app.databinding.OrderDetailsBindingImpl;
import app.databinding.OtpDialogBinding;
import app.databinding.mapper.OrderReceiveAlertDialog;
import app.delivery.ui.OrdersFragment;
import app.delivery.ui.OtpDialogFragment;
import app.delivery.ui.SelectDeliveryBoyFragment;
import app.emptystate.EmptyStateFragment;
import i.i.a.dialog.CustomDialog;
import localserver.DataStore;
import localserver.LocalServer;

/**
 * Order details and what is done from there: details, contact and navigation, picked up,
 * delivery with the OTP, accepting or rejecting an assigned order, assignment and comments, each
 * driven from sign-in through the real screens against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Server for the current test, used for its logs, its DataStore, and hold, release and
     * failNext.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    /**
     * Locks the store as the server's writers presumably do and returns the store's own Order
     * object, which tests also change directly.
     */
    private DataStore.Order order(String incrementId) {
        DataStore store = server.store();
        synchronized (store) {
            return store.order(incrementId);
        }
    }

    /** Signs in and opens the order's details with the intent the app builds for a list row. */
    private OrderDetailsActivity openDetails(String email, String password, String incrementId) {
        // The delivery boy signed in here (user id 11) is offered order 000000003 at sign-in, so
        // the helper waits for that offer. Other accounts instead wait for exactly one dashboard
        // request and a hidden loader.
        HomeActivity home = (HomeActivity) AppHost.signIn(email, password);
        // the home screen settles first: its dashboard and, for Dan, the order offered to him
        if (email.startsWith("dan@")) {
            offered(home, "000000003");
        } else {
            waitUntil(() -> requests("dashboard") == 1 && !home.isLoaderVisible());
        }
        // Only incrementId is passed, the same extra a list row sends, and no fromNotification
        // flag.
        Intent intent = new Intent(home, OrderDetailsActivity.class).putExtra("incrementId", incrementId);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The screen is ready once orderDetails is set and the progress bar is hidden again.
        waitUntil(() -> details.orderDetails != null && details.binding.progressBar.getVisibility() == View.GONE);
        return details;
    }

    private static OrderDetailsBindingImpl binding(OrderDetailsActivity details) {
        // The cast to the generated Impl class reaches views that the base binding type does not
        // expose.
        return (OrderDetailsBindingImpl) details.binding;
    }

    /** The row of a list that shows the text, laid out as the screen lays it out. */
    private static View row(RecyclerView list, String text) {
        // 100 ms is passed first so freshly bound rows are laid out. Only attached children are
        // searched, so a row that is scrolled off screen fails with the texts that are visible.
        AppHost.pass(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }

    /** Drags a list upwards with a finger, as a user scrolls to its end. */
    private static void drag(View list) {
        // All events share one down time. For example, a list 1000 px tall gets a down at 800, ten
        // moves of 60 px each 10 ms apart, and an up at 200 at 120 ms. Two seconds then pass so
        // the scroll and any page load can settle.
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x,
                    from - step * list.getHeight() * 0.06f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x,
                from - list.getHeight() * 0.6f, 0));
        AppHost.pass(Duration.ofSeconds(2));
    }

    private long requests(String pathEnd) {
        // Matching pathEnd followed by " ->" counts only requests whose path ends there, one log
        // line per request.
        return server.requestLog().stream().filter(line -> line.contains(pathEnd + " ->")).count();
    }

    /** The accept-or-reject dialog the screen shows for the order, once it is there. */
    private static OrderReceiveAlertDialog offered(FragmentActivity activity, String incrementId) {
        // Each offer dialog is tagged with the class's simple name plus the increment id, for
        // example "OrderReceiveAlertDialog000000003". A dialog for another order therefore never
        // satisfies the wait.
        waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(OrderReceiveAlertDialog.class.getSimpleName() + incrementId) != null);
        return (OrderReceiveAlertDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(OrderReceiveAlertDialog.class.getSimpleName() + incrementId);
    }

    /** The last toast's text, whether plain (Toast.makeText) or the app's own (AppUtils.showToast). */
    private static String toast() {
        // Once any plain toast has been shown, its text is returned even if an app toast came
        // later.
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast().toString() : lastToast();
    }

    @Test
    public void aDeliveryBoyOpensAnOrderFromHisListAndSeesItsDetails() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        // The orders list is opened from the drawer item, as a user would open it.
        click(((DrawerNavigationBindingImpl) home.binding).ordersItem);
        OrdersFragment orders = (OrdersFragment) home.getSupportFragmentManager()
                .findFragmentByTag(OrdersFragment.class.getSimpleName());
        RecyclerView list = orders.binding.ordersRecyclerView;
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // Tapping the row starts details with the app's own intent, unlike openDetails, and
        // AppHost.next returns that activity.
        click(row(list, "Order #000000004"));
        OrderDetailsActivity details = AppHost.next(home);
        waitUntil(() -> details.orderDetails != null && details.binding.progressBar.getVisibility() == View.GONE);

        OrderDetailsBindingImpl binding = binding(details);
        List<String> texts = visibleTexts(details.getWindow().getDecorView());
        assertEquals("Order #000000004", details.getSupportActionBar().getTitle().toString());
        assertEquals("Amount: $19.00 (2 items)", binding.orderAmountText.getText().toString());
        assertEquals("Status: Processing", binding.orderStatusText.getText().toString());
        assertEquals("Alice Walker", binding.customerNameText.getText().toString());
        assertTrue(binding.addressText.getText().toString().contains("12 Baker Street"));
        assertEquals("+44 7700 900101", binding.contactNumberText.getText().toString());
        assertEquals("alice@example.com", binding.emailText.getText().toString());
        // items with their options, the totals, the five newest of seven comments
        assertTrue(texts.containsAll(List.of("Margherita Pizza", "Size", "Large", "Crust", "Thin", "Cola 500ml",
                "Flavour", "Zero Sugar", "Subtotal", "$16.00", "Shipping & Handling", "$3.00", "Grand Total", "$19.00")));
        // Seven comments exist but the adapter holds five, so the oldest, "Order packed.", is
        // missing and "view all" is offered.
        assertEquals(5, binding.commentsRv.getAdapter().getItemCount());
        assertTrue(texts.contains("Waiting at the door."));
        assertFalse(texts.contains("Order packed."));
        assertTrue(binding.viewAllComments.isShown());
        // picked up and open: only "complete" for the delivery boy, no assignment card
        assertTrue(binding.completeButton.isShown());
        assertFalse(binding.actionButtonsLayout.isShown());
        assertFalse(binding.updateStatusButton.isShown());
        assertFalse(binding.deliveryBoyCard.isShown());
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void contactAndNavigationStartTheMatchingIntents() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        OrderDetailsBindingImpl binding = binding(details);
        // Clearing the queue leaves only the intents started by the clicks below.
        shadowOf(details).clearNextStartedActivities();

        click(binding.smsIcon);
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number goes into the smsto URI as stored, spaces included.
        assertEquals("smsto:+44 7700 900102", sms.getData().toString());

        click(binding.emailIcon);
        Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:bob@example.com", mail.getData().toString());

        // without the call permission it is asked for first; once granted the call is placed
        click(binding.callIcon);
        // Robolectric records the permission prompt as a started activity with this action, which
        // is why it is taken off the queue before the call intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(details).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(2001, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The permission is granted on the application first, then the result is handed to the
        // activity by hand with the same request code.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.onRequestPermissionsResult(2001, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+44 7700 900102", call.getData().toString());
        // Now that the permission is held, a second tap places the call at once.
        click(binding.callIcon);
        assertEquals(Intent.ACTION_CALL, shadowOf(details).getNextStartedActivity().getAction());

        // accepted, not yet picked up: the pickup point of the store's orders
        assertTrue(binding.navigatePickupButton.isShown());
        click(binding.navigatePickupButton);
        Intent pickup = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pickup.getAction());
        // The pickup point is a fixed coordinate pair and does not come from the geocoder. This
        // order is accepted but not yet picked up.
        assertEquals("http://maps.google.com/maps?q=loc:51.5136,-0.1365", pickup.getData().toString());

        click(binding.navigateIcon);
        Intent customer = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, customer.getAction());
        // The customer's address contains "45 Oxford Street", so StreetGeocoder returns places[1]:
        // latitude 51.5154 and longitude -0.141. The app writes these into the query with the
        // customer's name in parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:51.5154,-0.141 (Bob Martin)", customer.getData().toString());
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void anAddressTheMapCannotFindIsToldAndNothingStarts() {
        // This order's address matches neither street, so the geocoder hands back an empty list.
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000003");
        shadowOf(details).clearNextStartedActivities();

        click(binding(details).navigateIcon);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("Unable to find this address on the map", lastToast());
        // The progress bar is hidden again even though the lookup found nothing.
        assertEquals(View.GONE, binding(details).progressBar.getVisibility());
    }

    /** The device's geocoding service: knows the streets of the seeded customers but Camden High Street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
                Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            // places[i] holds the latitude and longitude for streets[i].
            double[][] places = {{51.5238, -0.1586}, {51.5154, -0.141}};
            String[] streets = {"12 Baker Street", "45 Oxford Street"};
            // Each street contained in the name adds one Address, stopping at maxResults. A name
            // with neither street yields an empty list, and the listener is always called.
            for (int i = 0; i < streets.length && found.size() < maxResults; i++) {
                if (name.contains(streets[i])) {
                    Address address = new Address(Locale.UK);
                    address.setLatitude(places[i][0]);
                    address.setLongitude(places[i][1]);
                    found.add(address);
                }
            }
            listener.onGeocode(found);
        }
    }

    @Test
    public void aDeliveryBoyMarksAnAcceptedOrderPickedUp() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        OrderDetailsBindingImpl binding = binding(details);
        // Order 000000002 is accepted and not yet picked up, so it offers "picked up" instead of
        // "complete".
        assertTrue(binding.pickedUpButton.isShown());
        assertFalse(binding.completeButton.isShown());

        click(binding.pickedUpButton);
        // The confirmation is the app's own CustomDialog, read from Robolectric's latest dialog.
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Have you picked up this order?", confirm.binding.messageText.getText().toString());
        // Nothing is sent before the confirmation, so the store still reads false.
        assertFalse(order("000000002").picked);

        click(confirm.binding.positiveButton);
        // A second orderdetails request is the reload after the pickup, and the complete button
        // appears only from the reloaded details.
        waitUntil(() -> requests("orderdetails") >= 2 && binding.progressBar.getVisibility() == View.GONE
                && binding.completeButton.isShown());
        assertFalse(confirm.isShowing());
        assertTrue(order("000000002").picked);
        assertEquals("Order #000000002 has been picked up.", toast());
        assertFalse(binding.actionButtonsLayout.isShown());
        assertFalse(binding.updateStatusButton.isShown());
    }

    @Test
    public void aDeliveryBoyDeliversACashOrderWithTheCustomersOtp() {
        // Order 000000004 is cash on delivery and already picked up.
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000004");
        OrderDetailsBindingImpl binding = binding(details);

        click(binding.completeButton);
        OtpDialogFragment dialog = (OtpDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(OtpDialogFragment.class.getSimpleName());
        OtpDialogBinding otp = (OtpDialogBinding) dialog.mBinding;
        // cash on delivery: first the cash to collect, then the OTP
        assertTrue(otp.headerLayout.isShown());
        assertFalse(otp.contentLayout.isShown());
        assertEquals("Please collect $19.00 in cash from the customer.", otp.mboundView5.getText().toString());
        // Tapping mboundView6 replaces the cash header with the OTP content.
        click(otp.mboundView6);
        assertFalse(otp.headerLayout.isShown());
        assertTrue(otp.contentLayout.isShown());

        // A three-digit entry is refused on the device: a toast appears, focus returns to the
        // input, and no deliver request is sent.
        type(otp.otpInput, "444");
        click(otp.mboundView3);
        assertEquals("Please enter a valid OTP", lastToast());
        assertTrue(otp.otpInput.hasFocus());
        assertEquals(0, requests("api_deliveryboy/deliver"));

        // "1234" has the right length and is sent, but the server rejects it. The dialog stays and
        // the order remains processing.
        type(otp.otpInput, "1234");
        click(otp.mboundView3);
        waitUntil(() -> requests("api_deliveryboy/deliver") == 1 && otp.mboundView4.getVisibility() == View.GONE);
        assertEquals("The OTP is not valid.", lastToast());
        assertTrue(dialog.isAdded());
        assertEquals("processing", order("000000004").status);

        // The server accepts this OTP, which removes the dialog, reloads the details and marks the
        // order complete.
        type(otp.otpInput, "4444");
        click(otp.mboundView3);
        waitUntil(() -> !dialog.isAdded() && requests("orderdetails") >= 2
                && binding.progressBar.getVisibility() == View.GONE);
        assertEquals("complete", order("000000004").status);
        assertEquals("Status: Complete", binding.orderStatusText.getText().toString());
        assertFalse(binding.completeButton.isShown());
        assertFalse(binding.activeOrderCard.isShown());
    }

    @Test
    public void aDeliveryBoyAcceptsTheOrderOfferedAfterSignIn() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        OrderReceiveAlertDialog dialog = offered(home, "000000003");
        OrderReceiveAlertDialogBinding alert = dialog.alertBinding;
        // The offer dialog starts with the accept button visible and the reason input hidden.
        assertEquals("You have received order #000000003. Accept it, or reject it with a reason.",
                alert.messageText.getText().toString());
        assertTrue(alert.primaryButton.isShown());
        assertFalse(alert.inputLayout.isShown());

        click(alert.primaryButton);
        waitUntil(() -> !dialog.isAdded());
        // Accepting stores acceptStatus "1" and keeps the order assigned to account 11.
        assertEquals("1", order("000000003").acceptStatus);
        assertEquals("11", order("000000003").deliveryboyId);
        assertEquals("You have accepted order #000000003.", toast());
    }

    @Test
    public void aDeliveryBoyRejectsTheOfferedOrderWithAReason() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        OrderReceiveAlertDialog dialog = offered(home, "000000003");
        OrderReceiveAlertDialogBinding alert = dialog.alertBinding;

        // The secondary button switches to reject mode, which shows the reason field and the
        // tertiary send button in place of itself.
        click(alert.secondaryButton);
        assertTrue(alert.inputLayout.isShown());
        assertTrue(alert.tertiaryButton.isShown());
        assertFalse(alert.secondaryButton.isShown());
        // A reason made only of spaces counts as empty and sends no acceptorder request.
        type(alert.inputField, "   ");
        click(alert.tertiaryButton);
        assertEquals("Please enter a comment", String.valueOf(alert.inputLayout.getError()));
        assertEquals(0, requests("acceptorder"));

        type(alert.inputField, "My bike has a flat tyre.");
        click(alert.tertiaryButton);
        waitUntil(() -> !dialog.isAdded());
        DataStore.Order order = order("000000003");
        // Rejecting unassigns the order ("0") and appends the reason as the order's last comment.
        assertEquals("0", order.deliveryboyId);
        assertEquals("My bike has a flat tyre.", order.comments.get(order.comments.size() - 1).comment);
        assertEquals("You have rejected order #000000003.", toast());
    }

    @Test
    public void updateStatusRejectsAnAcceptedOrderAndClosesItsDetails() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        OrderDetailsBindingImpl binding = binding(details);
        assertTrue(binding.updateStatusButton.isShown());

        click(binding.updateStatusButton);
        // Update status opens the same offer dialog, tagged with this order's id, directly in
        // reject mode.
        OrderReceiveAlertDialog dialog = offered(details, "000000002");
        OrderReceiveAlertDialogBinding alert = dialog.alertBinding;
        // straight to the reason, with a close icon instead of "accept"
        assertTrue(alert.inputLayout.isShown());
        assertTrue(alert.tertiaryButton.isShown());
        assertFalse(alert.primaryButton.isShown());
        assertTrue(alert.iconImage.isShown());

        type(alert.inputField, "The customer cancelled by phone.");
        click(alert.tertiaryButton);
        // After the rejection is sent, the details screen finishes with RESULT_OK.
        waitUntil(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("0", order("000000002").deliveryboyId);
    }

    @Test
    public void anAdminAssignsADeliveryBoyToAnOpenOrder() {
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000001");
        OrderDetailsBindingImpl binding = binding(details);
        // Order 000000001 has no delivery boy yet, so the admin sees the assignment card with its
        // placeholder and no delivery actions.
        assertTrue(binding.deliveryBoyCard.isShown());
        assertEquals("Choose a delivery boy", binding.deliveryBoyNameText.getText().toString());
        assertFalse(binding.completeButton.isShown());
        assertFalse(binding.updateStatusButton.isShown());
        assertFalse(binding.actionButtonsLayout.isShown());

        click(binding.deliveryBoyLayout);
        SelectDeliveryBoyFragment picker = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        RecyclerView boys = picker.binding.deliveryBoyList;
        waitUntil(() -> boys.getAdapter() != null && boys.getAdapter().getItemCount() > 0);
        // Opening the picker fetches the boys from getdeliveryboylist.
        assertTrue(server.requestLog().stream().anyMatch(line -> line.contains("getdeliveryboylist")));

        click(row(boys, "Ben Biker"));
        // Choosing a row assigns the order, closes the picker and reloads the details, which then
        // show the chosen name.
        waitUntil(() -> requests("orderdetails") >= 2 && binding.progressBar.getVisibility() == View.GONE
                && "Ben Biker".equals(binding.deliveryBoyNameText.getText().toString()));
        assertNull(details.getSupportFragmentManager().findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName()));
        assertEquals("12", order("000000001").deliveryboyId);
        // The new assignment is stored with acceptStatus "0".
        assertEquals("0", order("000000001").acceptStatus);
    }

    @Test
    public void aCommentIsAddedAndShownButAnEmptyOneIsNotSent() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        OrderDetailsBindingImpl binding = binding(details);
        // Order 000000002 starts with two comments.
        assertEquals(2, binding.commentsRv.getAdapter().getItemCount());

        // An empty comment sets the input layout's error and sends no addcomment request.
        click(binding.sendCommentButton);
        assertEquals("Please enter a comment", String.valueOf(binding.commentTextInput.getError()));
        assertEquals(0, requests("addcomment"));

        type(binding.commentEditText, "Leaving the store now.");
        click(binding.sendCommentButton);
        waitUntil(() -> requests("addcomment") == 1 && binding.progressBar.getVisibility() == View.GONE);
        DataStore.Order order = order("000000002");
        assertEquals(3, order.comments.size());
        assertEquals("Leaving the store now.", order.comments.get(2).comment);
        // The author stored with the comment is the signed-in account's name.
        assertEquals("Dan Driver", order.comments.get(2).commentedBy);
        assertEquals(3, binding.commentsRv.getAdapter().getItemCount());
        assertTrue(visibleTexts(row(binding.commentsRv, "Leaving the store now.")).contains("Dan Driver"));
        // After a successful send the input is cleared.
        assertEquals("", binding.commentEditText.getText().toString());
    }

    @Test
    public void viewAllPagesThroughEveryComment() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000004");
        click(binding(details).viewAllComments);
        // The comment list's first page holds five comments.
        OrderCommentListActivity comments = AppHost.next(details);
        RecyclerView list = comments.binding.list;
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Comments", comments.getSupportActionBar().getTitle().toString());
        assertEquals(5, list.getAdapter().getItemCount());
        row(list, "Order packed.");

        drag(list);
        // One drag loads the remaining two, seven in all.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(6);
        row(list, "Waiting at the door.");
        drag(list);
        AppHost.pass(Duration.ofMillis(100));
        // The drag after the end loads nothing more, so exactly two pages were requested.
        assertEquals(2, requests("getOrderComments"));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules and error paths the screens rest on

    @Test
    public void acceptingReloadsTheListWhichThenHoldsTheOrder() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        click(((DrawerNavigationBindingImpl) home.binding).ordersItem);
        OrdersFragment orders = (OrdersFragment) home.getSupportFragmentManager()
                .findFragmentByTag(OrdersFragment.class.getSimpleName());
        // Three orders are listed, so the offered 000000003 is not among them.
        RecyclerView list = orders.binding.ordersRecyclerView;
        // the list's answer asks for the offers again; their answer would replace the dialog shown
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !home.isLoaderVisible());
        // an offered order is not his yet: it is not in his list
        assertEquals(3, list.getAdapter().getItemCount());
        OrderReceiveAlertDialog dialog = offered(home, "000000003");
        // The number of list loads is recorded before accepting, so the wait below needs a newer
        // load.
        long listLoads = requests("orderlist");

        click(dialog.alertBinding.primaryButton);
        // Accepting reloads the list, which then has four rows including the offered order.
        waitUntil(() -> !dialog.isAdded() && requests("orderlist") > listLoads && list.getAdapter().getItemCount() == 4);
        row(list, "Order #000000003");
    }

    @Test
    public void aFailedAnswerKeepsTheOfferOpenAndReadyAgain() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        OrderReceiveAlertDialog dialog = offered(home, "000000003");
        OrderReceiveAlertDialogBinding alert = dialog.alertBinding;
        // meanwhile the store gave the order to Ben
        synchronized (server.store()) {
            order("000000003").deliveryboyId = "12";
        }

        click(alert.primaryButton);
        waitUntil(() -> requests("acceptorder") == 1 && alert.progressBar.getVisibility() == View.GONE);
        assertEquals("This order is not assigned to you.", toast());
        // The dialog stays open with its accept button shown, ready to try again, and the store is
        // unchanged.
        assertTrue(dialog.isAdded());
        assertTrue(alert.primaryButton.isShown());
        assertEquals("12", order("000000003").deliveryboyId);
        assertEquals("0", order("000000003").acceptStatus);
    }

    @Test
    public void theNewOrderBroadcastOffersTheOrderOnTheScreenInFrontOnce() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000004");
        // The broadcast carries the same extras as a notification launch.
        Intent push = new Intent("on-information-received").putExtra("incrementId", "000000003")
                .putExtra("fromNotification", true);

        LocalBroadcastManager.getInstance(details).sendBroadcast(push);
        OrderReceiveAlertDialog first = offered(details, "000000003");
        assertTrue(first.alertBinding.primaryButton.isShown());
        LocalBroadcastManager.getInstance(details).sendBroadcast(push);
        // The second identical broadcast gets 100 ms to be handled before fragments are counted.
        AppHost.pass(Duration.ofMillis(100));

        long offers = details.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof OrderReceiveAlertDialog).count();
        // Only one OrderReceiveAlertDialog exists, so the repeated offer for the same order is not
        // added again.
        assertEquals(1, offers);
    }

    @Test
    public void theCancelDialogClosesWithItsIconAndSendsNothing() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        click(binding(details).updateStatusButton);
        OrderReceiveAlertDialog dialog = offered(details, "000000002");

        // The close icon dismisses the dialog without sending anything and without finishing the
        // details.
        click(dialog.alertBinding.iconImage);
        assertFalse(dialog.isAdded());
        assertFalse(details.isFinishing());
        assertEquals(0, requests("acceptorder"));
        assertEquals("11", order("000000002").deliveryboyId);
    }

    @Test
    public void aPrepaidOrderAsksForTheOtpAtOnceAndClosingTheDialogLeavesTheScreenWorking() {
        // Setting picked first makes the complete button available on 000000002 when the screen
        // loads.
        synchronized (server.store()) {
            order("000000002").picked = true;
        }
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        OrderDetailsBindingImpl binding = binding(details);

        click(binding.completeButton);
        OtpDialogFragment dialog = (OtpDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(OtpDialogFragment.class.getSimpleName());
        OtpDialogBinding otp = (OtpDialogBinding) dialog.mBinding;
        // This order is not cash on delivery, so the OTP content shows at once with no cash
        // header.
        assertFalse(otp.headerLayout.isShown());
        assertTrue(otp.contentLayout.isShown());
        // mboundView2 closes the dialog.
        click(otp.mboundView2);
        assertFalse(dialog.isAdded());

        // the screen's later requests still go out and are answered
        type(binding.commentEditText, "Customer not at home, back in an hour.");
        click(binding.sendCommentButton);
        waitUntil(() -> binding.commentsRv.getAdapter().getItemCount() == 3);
        assertEquals(3, order("000000002").comments.size());
        // The comment is stored, and the order's status is untouched by the closed OTP dialog.
        assertEquals("processing", order("000000002").status);
    }

    @Test
    public void theOtpDialogStaysWhileItsRequestRuns() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000004");
        click(binding(details).completeButton);
        OtpDialogFragment dialog = (OtpDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(OtpDialogFragment.class.getSimpleName());
        OtpDialogBinding otp = (OtpDialogBinding) dialog.mBinding;
        click(otp.mboundView6);
        type(otp.otpInput, "4444");

        // Both clicks run back to back with no looper time in between, so the close on mboundView2
        // arrives while the deliver request is still running.
        otp.mboundView3.performClick();
        otp.mboundView2.performClick();
        // The dialog ignores the close while its request runs, and it leaves only after the
        // delivery succeeds.
        assertTrue(dialog.isAdded());
        waitUntil(() -> !dialog.isAdded());
        assertEquals("complete", order("000000004").status);
        assertEquals("Order #000000004 has been delivered.", lastToast());
    }

    @Test
    public void anAdminsFirstCommentShowsTheListAndASixthShowsViewAll() {
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000001");
        OrderDetailsBindingImpl binding = binding(details);
        // Order 000000001 has no comments, so the comment list is hidden.
        assertFalse(binding.commentsRv.isShown());

        type(binding.commentEditText, "Customer asked for no onions.");
        click(binding.sendCommentButton);
        waitUntil(() -> requests("addcomment") == 1 && binding.progressBar.getVisibility() == View.GONE);
        assertTrue(binding.commentsRv.isShown());
        assertTrue(visibleTexts(row(binding.commentsRv, "Customer asked for no onions.")).contains("Admin"));
        // A comment from the admin account is stored with "Admin" as its author.
        assertEquals("Admin", order("000000001").comments.get(0).commentedBy);
        assertFalse(binding.viewAllComments.isShown());

        // Each pass keeps its own count in sent, and the wait needs that count to rise, so no send
        // overlaps the previous one.
        for (int i = 2; i <= 6; i++) {
            long sent = requests("addcomment");
            type(binding.commentEditText, "Note " + i);
            click(binding.sendCommentButton);
            waitUntil(() -> requests("addcomment") > sent && binding.progressBar.getVisibility() == View.GONE);
        }
        assertEquals(6, order("000000001").comments.size());
        // Six comments exceed the five shown on the details screen, so "view all" appears.
        assertTrue(binding.viewAllComments.isShown());
    }

    @Test
    public void thePickerMarksTheCurrentBoyAndChoosingHimAgainChangesNothing() {
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000003");
        click(binding(details).deliveryBoyLayout);
        SelectDeliveryBoyFragment picker = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        RecyclerView boys = picker.binding.deliveryBoyList;
        waitUntil(() -> boys.getAdapter() != null);
        // Each row's binding is read from the view's dataBinding tag.
        DeliveryBoyItemBindingImpl dan = (DeliveryBoyItemBindingImpl) row(boys, "Dan Driver").getTag(androidx.databinding.library.R.id.dataBinding);
        DeliveryBoyItemBindingImpl ben = (DeliveryBoyItemBindingImpl) row(boys, "Ben Biker").getTag(androidx.databinding.library.R.id.dataBinding);
        // The order's current boy, account 11, carries the availability icon and is not clickable.
        assertTrue(dan.availabilityIcon.isShown());
        assertFalse(dan.itemLayout.isClickable());
        assertTrue(ben.itemLayout.isClickable());

        click(dan.itemLayout);
        AppHost.pass(Duration.ofMillis(100));
        // Tapping him sends no assignorder request, and the picker stays open.
        assertEquals(0, requests("assignorder"));
        assertTrue(picker.isAdded());
        assertEquals("11", order("000000003").deliveryboyId);
    }

    /** Scrolling the picker makes rows anew from recycled ones: only the order's own boy is marked. */
    @Test
    public void scrollingThePickerMarksOnlyTheCurrentBoy() {
        synchronized (server.store()) {
            // Ids 20 to 31 add twelve more delivery boys. A page size of 20 lets the picker hold
            // more rows than fit on screen, and the order is given to account 22.
            for (int id = 20; id < 32; id++) {
                server.store().accounts.put(String.valueOf(id), new DataStore.Account(String.valueOf(id),
                        DataStore.ROLE_DELIVERY_BOY, "Boy " + id, "boy" + id + "@shop.example", "boy123"));
            }
            server.store().deliveryBoyPageSize = 20;
            order("000000003").deliveryboyId = "22";
        }
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000003");
        click(binding(details).deliveryBoyLayout);
        SelectDeliveryBoyFragment picker = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        RecyclerView boys = picker.binding.deliveryBoyList;
        waitUntil(() -> boys.getAdapter() != null);

        // After each of two drags, every attached row (recycled or new) must show the icon and be
        // unclickable only when it is "Boy 22". The row's name is the assertion message.
        for (int scroll = 0; scroll < 2; scroll++) {
            drag(boys);
            for (int i = 0; i < boys.getChildCount(); i++) {
                DeliveryBoyItemBindingImpl shown = (DeliveryBoyItemBindingImpl) boys.getChildAt(i).getTag(androidx.databinding.library.R.id.dataBinding);
                boolean his = shown.nameText.getText().toString().equals("Boy 22");
                assertEquals(shown.nameText.getText().toString(), his, shown.availabilityIcon.isShown());
                assertEquals(!his, shown.itemLayout.isClickable());
            }
        }
    }

    @Test
    public void aSellerAssignsOneOfHisOwnBoys() {
        OrderDetailsActivity details = openDetails("seller@shop.example", "seller123", "000000009");
        click(binding(details).deliveryBoyLayout);
        SelectDeliveryBoyFragment picker = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        RecyclerView boys = picker.binding.deliveryBoyList;
        waitUntil(() -> boys.getAdapter() != null);
        // The seller's picker lists only his own boy, one row.
        assertEquals(1, boys.getAdapter().getItemCount());

        click(row(boys, "Sid Sprinter"));
        waitUntil(() -> "Sid Sprinter".equals(binding(details).deliveryBoyNameText.getText().toString()));
        // Choosing that boy assigns account 13.
        assertEquals("13", order("000000009").deliveryboyId);
    }

    @Test
    public void aRefusedCallPermissionOpensTheDialerAndARepeatedAskExplainsFirst() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000004");
        shadowOf(details).clearNextStartedActivities();

        click(binding(details).callIcon);
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        // The denial goes back with the request code Robolectric recorded.
        details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent dial = shadowOf(details).getNextStartedActivity();
        // Other started intents, such as the permission prompt, are skipped until the dial intent
        // is found.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(details).getNextStartedActivity();
        }
        assertEquals("tel:+44 7700 900101", dial.getData().toString());

        // Once a rationale should be shown, the tap explains with a toast and then asks again with
        // the same request code, 2001.
        shadowOf(details.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        click(binding(details).callIcon);
        assertEquals("Access needed to call", lastToast());
        assertEquals(2001, shadowOf(details).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aFinishedOrderShowsNoActionsAndItsDeliveryBoyCannotBeChanged() {
        // Order 000000005 is complete, so every action is hidden and its delivery boy is fixed.
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000005");
        OrderDetailsBindingImpl binding = binding(details);

        assertEquals("Status: Complete", binding.orderStatusText.getText().toString());
        assertEquals("Dan Driver", binding.deliveryBoyNameText.getText().toString());
        assertFalse(binding.deliveryBoyLayout.isClickable());
        assertFalse(binding.deliveryBoyArrow.isShown());
        assertFalse(binding.activeOrderCard.isShown());
        assertFalse(binding.completeButton.isShown());
        assertFalse(binding.updateStatusButton.isShown());
        assertFalse(binding.actionButtonsLayout.isShown());
    }

    @Test
    public void anAdminsDetailsReloadOnANotificationForThatOrderOnly() {
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000003");
        long loads = requests("orderdetails");
        synchronized (server.store()) {
            // The comment is added on the server only, so just a reload can show it.
            order("000000003").comments.add(new DataStore.Comment("Accepted.", "Dan Driver", DataStore.now()));
        }

        LocalBroadcastManager.getInstance(details).sendBroadcast(
                new Intent("on-notification-received").putExtra("incrementId", "000000004"));
        // A notification for another order gets 200 ms and triggers no orderdetails request.
        AppHost.pass(Duration.ofMillis(200));
        assertEquals(loads, requests("orderdetails"));

        LocalBroadcastManager.getInstance(details).sendBroadcast(
                new Intent("on-notification-received").putExtra("incrementId", "000000003"));
        // The notification for this order reloads it once, and the single new comment makes the
        // list visible.
        waitUntil(() -> binding(details).commentsRv.isShown()
                && binding(details).commentsRv.getAdapter().getItemCount() == 1);
        assertEquals(loads + 1, requests("orderdetails"));
    }

    @Test
    public void backFromDetailsOpenedByANotificationLandsOnHome() {
        Activity home = AppHost.signIn("dan@shop.example", "dan123");
        Intent intent = new Intent(home, OrderDetailsActivity.class).putExtra("incrementId", "000000004")
                .putExtra("fromNotification", true);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.orderDetails != null);
        shadowOf(details).clearNextStartedActivities();

        details.onBackPressed();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Back starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the details.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(details.isFinishing());
    }

    @Test
    public void theAssignmentPickerPagesThroughTheBoys() {
        synchronized (server.store()) {
            // A page size of 2 splits the admin's three boys into two pages.
            server.store().deliveryBoyPageSize = 2;
        }
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000001");
        click(binding(details).deliveryBoyLayout);
        SelectDeliveryBoyFragment picker = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        RecyclerView boys = picker.binding.deliveryBoyList;
        waitUntil(() -> boys.getAdapter() != null);
        assertEquals(2, boys.getAdapter().getItemCount());

        drag(boys);
        // The drag loads the second page, which holds one boy.
        waitUntil(() -> boys.getAdapter().getItemCount() == 3);
        row(boys, "Sid Sprinter");
        drag(boys);
        // The drag past the last page requests nothing more, so two requests in all.
        assertEquals(2, requests("getdeliveryboylist"));
    }

    /** A picker left with Back before its boys arrive drops the late answer, and the order stays shown. */
    @Test
    public void aPickerLeftBeforeItsBoysArriveLeavesTheOrderShown() {
        OrderDetailsActivity details = openDetails("admin@shop.example", "admin123", "000000001");
        // Makes the test fail if the app crashes, for example when the late answer reaches a
        // closed picker.
        AppHost.failOnACrash();
        // The server holds the list request unanswered until release is called.
        server.hold("getdeliveryboylist");
        click(binding(details).deliveryBoyLayout);
        // The access log shows the request arrived while its answer is still held.
        waitUntil(() -> server.accessLog().stream().anyMatch(line -> line.contains("getdeliveryboylist")));

        // Back removes the picker before its answer arrives.
        details.onBackPressed();
        AppHost.pass(Duration.ofMillis(100));
        assertNull(details.getSupportFragmentManager().findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName()));
        server.release();
        // The released answer reaches the app, and the card keeps its placeholder.
        waitUntil(() -> requests("getdeliveryboylist") == 1);
        assertTrue(binding(details).deliveryBoyCard.isShown());
        assertEquals("Choose a delivery boy", binding(details).deliveryBoyNameText.getText().toString());

        // opened again, the picker lists the boys
        click(binding(details).deliveryBoyLayout);
        SelectDeliveryBoyFragment again = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        waitUntil(() -> again.binding.deliveryBoyList.getAdapter() != null);
        assertEquals(3, again.binding.deliveryBoyList.getAdapter().getItemCount());
    }

    @Test
    public void aPickerWithNoBoyToChooseShowsTheEmptyState() {
        synchronized (server.store()) {
            // Status 0 on account 13 leaves the seller with no boy to choose.
            server.store().account("13").status = 0;
        }
        OrderDetailsActivity details = openDetails("seller@shop.example", "seller123", "000000009");
        click(binding(details).deliveryBoyLayout);
        // The empty state is placed in main_layout, and the picker never gets an adapter.
        waitUntil(() -> details.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof EmptyStateFragment);

        SelectDeliveryBoyFragment picker = (SelectDeliveryBoyFragment) details.getSupportFragmentManager()
                .findFragmentByTag(SelectDeliveryBoyFragment.class.getSimpleName());
        assertNull(picker.binding.deliveryBoyList.getAdapter());
    }

    @Test
    public void anOrderTheUserMayNotSeeShowsOnlyTheServersMessage() {
        Activity home = AppHost.signIn("dan@shop.example", "dan123");
        Intent intent = new Intent(home, OrderDetailsActivity.class).putExtra("incrementId", "000000007");
        // The screen is built directly because openDetails waits for orderDetails, which never
        // arrives for this order.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> requests("orderdetails") == 1 && details.binding.progressBar.getVisibility() == View.GONE);

        assertEquals("The order was not found.", lastToast());
        assertNull(details.orderDetails);
        // Only the server's message is shown, and the details scroll view stays hidden.
        assertFalse(binding(details).scrollView.isShown());
    }

    @Test
    public void aPickUpTheServerRefusesIsToldAndTheOrderStaysAsItWas() {
        // Order 000000003 is assigned to this boy but not accepted.
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000003");
        OrderDetailsBindingImpl binding = binding(details);

        click(binding.pickedUpButton);
        click(((CustomDialog) ShadowDialog.getLatestDialog()).binding.positiveButton);
        waitUntil(() -> requests("setstatusorderpickedup") == 1 && binding.progressBar.getVisibility() == View.GONE);
        assertEquals("Please accept the order first.", toast());
        // A refused pickup triggers no reload, so only the first orderdetails request exists.
        assertEquals(1, requests("orderdetails"));
        assertFalse(order("000000003").picked);
        assertTrue(binding.pickedUpButton.isShown());
    }

    @Test
    public void aFailedReloadKeepsTheOrderShown() {
        OrderDetailsActivity details = openDetails("dan@shop.example", "dan123", "000000002");
        OrderDetailsBindingImpl binding = binding(details);
        // The next orderdetails request is answered with 500 and this message.
        server.failNext("orderdetails", 500, "The server is busy.");

        click(binding.pickedUpButton);
        click(((CustomDialog) ShadowDialog.getLatestDialog()).binding.positiveButton);
        waitUntil(() -> requests("orderdetails") == 2 && binding.progressBar.getVisibility() == View.GONE);
        assertEquals("The server is busy.", lastToast());
        // The pickup itself succeeded on the server, and only the reload after it failed.
        assertTrue(order("000000002").picked);
        assertEquals("Bob Martin", binding.customerNameText.getText().toString());
        // The details loaded earlier stay on screen after the failed reload.
        assertTrue(binding.scrollView.isShown());
    }
}
