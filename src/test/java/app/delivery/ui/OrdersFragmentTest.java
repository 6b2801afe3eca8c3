/*
 * Robolectric tests for the order-list screens: a delivery boy's single list, the three-tab pager
 * an admin or a seller sees, a dashboard tile's list, and an admin's view of one delivery boy's
 * orders. Each test signs in against a LocalServer started in @Before. The server's request log
 * lets reload count api/orderlist requests and wait until a new reply is on screen. Tests change
 * orders by editing server.store() under its monitor between loads, and make a request fail with
 * failNext. The row helpers read the adapter's order list rather than its views, so they also see
 * rows that are scrolled out of view. Tab pages are found by their pager tags, and sheet forms are
 * found through the data-binding tag of one of their views.
 */
package app.delivery.ui;

import static app.AppHost.click;
import static app.AppHost.pass;
import static app.AppHost.type;
import static app.AppHost.visibleTexts;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gofastgo.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.firebase.FCMMessageReceiverService;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderList;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.AppHost;
import app.adapter.OrderAdapter;
import app.databinding.DrawerNavigationBindingImpl;
import app.databinding.FilterFormBinding;
import app.databinding.FragmentDashboardBinding;
import app.databinding.OrderItemBinding;
import app.databinding.OrdersBinding;
import app.emptystate.EmptyStateFragment;
import localserver.DataStore;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {

    /**
     * Kept for its request log, its data store and failNext, which the helpers and tests read or
     * change.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private int orderListCalls() {
        // Each log line that contains "api/orderlist" counts once, whatever page, sort or filter
        // it asks for.
        return (int) server.requestLog().stream().filter(line -> line.contains("api/orderlist")).count();
    }

    /** Runs a user action that reloads a list and waits until the reply is on the screen. */
    private void reload(HomeActivity home, Runnable action) {
        // The count is taken before the action, so the wait below ends only after a new list
        // request, not on an earlier one.
        int before = orderListCalls();
        action.run();
        waitUntil(() -> orderListCalls() > before && !home.isLoaderVisible());
    }

    /** Opens the drawer's "Orders" item and returns the screen it puts into main_frame. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openOrders(HomeActivity home) {
        // The cast is unchecked, so the caller's variable type picks the screen: OrdersFragment
        // for a delivery boy, AdminOrdersFragment for an admin or a seller; the wrong type fails
        // at the assignment.
        click(((DrawerNavigationBindingImpl) home.binding).ordersItem);
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Waits until every list page of a tabbed screen shows its first reply. */
    private static void waitForPages(HomeActivity home, Fragment screen) {
        // Three child fragments means all three tab pages exist, and a non-null orderListResponse
        // on each means each has had its first reply; this casts every child to OrdersFragment.
        waitUntil(() -> screen.getChildFragmentManager().getFragments().size() == 3 && screen.getChildFragmentManager()
                .getFragments().stream().allMatch(f -> ((OrdersFragment) f).orderListResponse != null) && !home.isLoaderVisible());
    }

    /** The order numbers the list holds, in screen order. */
    private static List<String> rows(OrdersFragment orders) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = orders.binding.ordersRecyclerView.getAdapter();
        // A list that has no adapter yet reads as empty instead of failing.
        if (adapter != null) {
            // The adapter's orders are read in adapter order, so rows past the visible area are
            // included.
            for (OrderList order : ((OrderAdapter) adapter).orders) {
                rows.add(order.getIncrementId());
            }
        }
        return rows;
    }

    /** The row the list shows for the given position, scrolled into view. */
    private static OrderItemBinding row(OrdersFragment orders, int position) {
        RecyclerView list = orders.binding.ordersRecyclerView;
        list.scrollToPosition(position);
        // 100 ms lets the scroll lay the row out; if no holder is bound at that position, the cast
        // gives null and the next access fails.
        pass(Duration.ofMillis(100));
        return (OrderItemBinding) ((OrderAdapter.OrderHolder) list.findViewHolderForAdapterPosition(position)).binding;
    }

    /** The list page a tabbed screen shows now, after a tap on the tab at the given position. */
    private static OrdersFragment tab(Fragment screen, TabLayout tabs, ViewPager pager, int position) {
        click(tabs.getTabAt(position).view);
        // Confirms the tap actually moved the pager before its page is read.
        assertEquals(position, pager.getCurrentItem());
        return (OrdersFragment) screen.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private static List<String> ids(int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            // Zero-pads to nine digits, so 2 becomes "000000002", the form the app shows order
            // numbers in.
            list.add(String.format("%09d", id));
        }
        return list;
    }

    private static BottomSheetDialog latestSheet() {
        // Reducing to the second of each pair keeps the last bottom sheet shown, which is the
        // newest; with none shown this gives null.
        return (BottomSheetDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BottomSheetDialog)
                .reduce((first, second) -> second).orElse(null);
    }

    // ---------------------------------------------------------------------------------------------
    // What the order screens do

    @Test
    public void aDeliveryBoysOrdersShowHisAcceptedOrdersAndARowOpensTheDetails() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        OrdersFragment orders = openOrders(home);
        waitUntil(() -> orders.orderListResponse != null && !home.isLoaderVisible());

        // The delivery boy's list holds only orders 2, 4 and 5.
        assertEquals(ids(2, 4, 5), rows(orders));
        OrderItemBinding first = row(orders, 0);
        List<String> texts = visibleTexts(first.getRoot());
        // The last text is today's date in ISO form followed by a fixed time of 10:30:00.
        assertEquals(Arrays.asList("Order #000000002", "Bob Martin", "Amount: $13.00 - Processing",
                LocalDate.now() + " 10:30:00"), texts);
        assertNotNull(first.stateIcon.getDrawable());
        // The assign icon stays hidden on a delivery boy's rows.
        assertEquals(View.GONE, first.assignIcon.getVisibility());

        click(first.getRoot());
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("000000002", details.getStringExtra("incrementId"));
    }

    @Test
    public void anAdminsTabsShowAllAssignedAndUnassignedOrders() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        TabLayout tabs = screen.binding.tabLayout;
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Assigned", tabs.getTabAt(1).getText().toString());
        assertEquals("Unassigned", tabs.getTabAt(2).getText().toString());
        // All three pages must have loaded before any tab is tapped, so no reload is pending when
        // rows are read.
        waitForPages(home, screen);

        OrdersFragment all = tab(screen, tabs, screen.binding.viewPager, 0);
        assertEquals(ids(8, 3, 2, 1, 4, 9, 5, 11, 6, 12), rows(all));
        // The first page holds 10 of the 12 orders, and the total of 12 is what tells the list
        // there is more to load.
        assertEquals(12, all.orderListResponse.getTotalCount());

        OrdersFragment assigned = tab(screen, tabs, screen.binding.viewPager, 1);
        assertEquals(ids(8, 3, 2, 4, 5, 12, 7, 10), rows(assigned));
        // On the assigned tab the assign icon shows, and on the unassigned tab it is hidden.
        assertEquals(View.VISIBLE, row(assigned, 0).assignIcon.getVisibility());

        OrdersFragment unassigned = tab(screen, tabs, screen.binding.viewPager, 2);
        assertEquals(ids(1, 9, 11, 6), rows(unassigned));
        assertEquals(View.GONE, row(unassigned, 0).assignIcon.getVisibility());
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheListAndAPullReloadsTheFirst() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);
        OrdersFragment all = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 0);
        assertEquals(10, rows(all).size());

        RecyclerView list = all.binding.ordersRecyclerView;
        reload(home, () -> {
            // A fast fling followed by 3 s reaches the end of the list, which asks for the next
            // page; reload waits for that request's reply.
            list.fling(0, 20000);
            pass(Duration.ofSeconds(3));
        });
        // The second page appends the last two orders, 7 and 10, giving all 12.
        assertEquals(ids(8, 3, 2, 1, 4, 9, 5, 11, 6, 12, 7, 10), rows(all));

        // At the end of all 12 another fling asks for nothing.
        int calls = orderListCalls();
        list.fling(0, 20000);
        pass(Duration.ofSeconds(3));
        waitUntil(() -> !home.isLoaderVisible());
        assertEquals(calls, orderListCalls());

        // The store is edited under its own monitor, as every test here does; order 1 now has
        // delivery boy id "12".
        synchronized (server.store()) {
            server.store().order("000000001").deliveryboyId = "12";
        }
        // The list is scrolled back to the top first so that the pull below reaches the refresh
        // layout.
        list.scrollToPosition(0);
        pass(Duration.ofSeconds(1));
        reload(home, () -> pull(all.binding.refreshLayout));
        // A pull reloads only the first page: 10 rows again, and order 1 at index 3 now shows the
        // assign icon.
        assertEquals(ids(8, 3, 2, 1, 4, 9, 5, 11, 6, 12), rows(all));
        assertEquals(View.VISIBLE, row(all, 3).assignIcon.getVisibility());
    }

    /** Drags a finger down across the view, as a user pulls a list to refresh it. */
    private static void pull(View view) {
        // Every event shares one down time, so the views treat them as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger goes down at y 10 and moves in 50 px steps to y 1200 over 1.2 s, far enough
        // to trigger a refresh.
        for (int y = 50; y <= 1200; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        pass(Duration.ofSeconds(1));
        // The refresh spinner reports the end of its slide-in from View.onAnimationEnd, which the draw
        // pass calls; Robolectric runs view animations without drawing, so that call is made here.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // The spinner child is found by its simple class name and is called through
            // reflection.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
            }
        }
    }

    @Test
    public void theSortSheetsChoicesReorderTheList() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);
        OrdersFragment all = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 0);
        OrdersBinding bar = (OrdersBinding) all.binding;

        click(bar.sortLayout);
        RadioGroup choices = latestSheet().findViewById(R.id.sort_ny_rg);
        // The sheet opens with its second choice checked by default.
        assertEquals(choices.getChildAt(1).getId(), choices.getCheckedRadioButtonId());
        // Picking the third choice reloads, closes the sheet and orders the list by number
        // ascending: 1 to 10.
        reload(home, () -> click(choices.getChildAt(2)));
        assertFalse(latestSheet().isShowing());
        assertEquals(ids(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), rows(all));

        click(bar.sortLayout);
        RadioGroup again = latestSheet().findViewById(R.id.sort_ny_rg);
        // The reopened sheet remembers the last choice.
        assertEquals(again.getChildAt(2).getId(), again.getCheckedRadioButtonId());
        reload(home, () -> click(again.getChildAt(3)));
        // The fourth choice gives descending numbers: 12 down to 3.
        assertEquals(ids(12, 11, 10, 9, 8, 7, 6, 5, 4, 3), rows(all));
        // The next page continues in the chosen order.
        reload(home, () -> {
            all.binding.ordersRecyclerView.fling(0, 20000);
            pass(Duration.ofSeconds(3));
        });
        // The next page goes on in the same order, adding 2 and 1.
        assertEquals(ids(12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), rows(all));

        all.binding.ordersRecyclerView.scrollToPosition(0);
        click(bar.sortLayout);
        reload(home, () -> click(((RadioGroup) latestSheet().findViewById(R.id.sort_ny_rg)).getChildAt(0)));
        // The first choice gives yet another order: 10, 7, 12, 6 and so on.
        assertEquals(ids(10, 7, 12, 6, 11, 5, 9, 4, 1, 2), rows(all));
    }

    @Test
    public void theFilterSheetNarrowsTheListAndClearWidensItAgain() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);
        OrdersFragment all = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 0);
        OrdersBinding bar = (OrdersBinding) all.binding;
        LocalDate today = LocalDate.now();

        click(bar.filterButtonLayout);
        FilterFormBinding form = binding(latestSheet().findViewById(R.id.order_status_sp));
        Spinner status = form.statusSpinner;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < status.getCount(); i++) {
            labels.add(String.valueOf(status.getItemAtPosition(i)));
        }
        // The first entry is blank, meaning no status, followed by five statuses.
        assertEquals(Arrays.asList("", "Pending", "Processing", "Complete", "Canceled", "Closed"), labels);

        type(form.incrementIdInput, "1");
        status.setSelection(1);
        pickDate(all, form.fromDatePicker, "pickFromDate", today.minusDays(3));
        pickDate(all, form.toDatePicker, "pickToDate", today.minusDays(1));
        // The date field shows the picked day in ISO form, for example three days before today.
        assertEquals(today.minusDays(3).toString(), form.fromDateText.getText().toString());
        assertEquals(today.minusDays(1).toString(), form.toDateText.getText().toString());
        reload(home, () -> click(form.applyButton));
        assertFalse(latestSheet().isShowing());
        // All four filters apply together (number "1", Pending status, dates from three days ago
        // to yesterday), and only order 11 matches.
        assertEquals(ids(11), rows(all));

        click(bar.filterButtonLayout);
        FilterFormBinding again = binding(latestSheet().findViewById(R.id.order_status_sp));
        // Reopening the sheet brings back the values that were last applied.
        assertEquals("1", again.incrementIdInput.getText().toString());
        assertEquals(today.minusDays(3).toString(), again.fromDateText.getText().toString());
        assertEquals(1, again.statusSpinner.getSelectedItemPosition());
        // Clear only empties the form here; the list reloads on apply.
        click(again.clearButton);
        assertEquals("", again.incrementIdInput.getText().toString());
        assertEquals("", again.fromDateText.getText().toString());
        assertEquals("", again.toDateText.getText().toString());
        assertEquals(0, again.statusSpinner.getSelectedItemPosition());
        reload(home, () -> click(again.applyButton));
        // With no filter applied, the list shows the unfiltered first page again.
        assertEquals(ids(8, 3, 2, 1, 4, 9, 5, 11, 6, 12), rows(all));
    }

    /** The data binding a view of a sheet belongs to. */
    @SuppressWarnings("unchecked")
    private static <T> T binding(View view) {
        // Walks up the parents until one carries the data-binding tag, as the root of a binding
        // does; if no ancestor has it, the walk fails.
        while (view.getTag(androidx.databinding.library.R.id.dataBinding) == null) {
            view = (View) view.getParent();
        }
        return (T) view.getTag(androidx.databinding.library.R.id.dataBinding);
    }

    /** Taps a calendar icon, picks the day in the date picker it opens and confirms with OK. */
    private static void pickDate(OrdersFragment orders, View icon, String tag, LocalDate day) {
        click(icon);
        // The picker is found by the tag the caller passes ("pickFromDate" or "pickToDate") in the
        // list fragment's child manager.
        DatePickerDialog picker = (DatePickerDialog) orders.getChildFragmentManager().findFragmentByTag(tag);
        // The picker counts months from 0, hence the -1: March, month 3, is passed as 2.
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    @Test
    public void aDashboardTileOpensTodaysOrdersOfItsStatusWithoutTheFilterBar() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        FragmentDashboardBinding tiles = (FragmentDashboardBinding) dashboard.binding;
        // The dashboard has loaded once its binding has a handler and the loader is gone.
        waitUntil(() -> tiles.handler != null && !home.isLoaderVisible());

        click(tiles.pendingLayout);
        // The tile adds the list under the tag "OrdersFragment" on top of the dashboard, rather
        // than as the main frame's fragment.
        OrdersFragment pending = (OrdersFragment) home.getSupportFragmentManager().findFragmentByTag("OrdersFragment");
        waitUntil(() -> pending.orderListResponse != null && !home.isLoaderVisible());
        // Today's pending orders are 1 and 9, and this list has no filter bar.
        assertEquals(ids(1, 9), rows(pending));
        assertEquals(View.GONE, pending.binding.filterLayout.getVisibility());
        assertEquals("Pending orders", home.getSupportActionBar().getTitle().toString());
        // The list covers the dashboard it is added on: opaque, and taps stop at it.
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) pending.getView().getBackground()).getAlpha());
        assertTrue(pending.getView().isClickable());

        home.onBackPressed();
        pass(Duration.ofMillis(500));
        // Back removes the added list, and the title returns to the dashboard's.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("OrdersFragment"));
        assertEquals("Dashboard", home.getSupportActionBar().getTitle().toString());

        click(tiles.completeLayout);
        OrdersFragment complete = (OrdersFragment) home.getSupportFragmentManager().findFragmentByTag("OrdersFragment");
        waitUntil(() -> complete.orderListResponse != null && !home.isLoaderVisible());
        // A tile with no matching orders shows no rows and shows the empty layout.
        assertEquals(Collections.emptyList(), rows(complete));
        assertEquals(View.VISIBLE, complete.binding.emptyLayout.getVisibility());
    }

    @Test
    public void aDeliveryBoysScreenShowsHisOrdersInTabsAllDeliveredAndUndelivered() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        click(((DrawerNavigationBindingImpl) home.binding).deliveryBoysItem);
        DeliveryBoyListFragment boys = (DeliveryBoyListFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        waitUntil(() -> boys.binding.list.getChildCount() > 0 && !home.isLoaderVisible());
        View dan = null;
        for (int i = 0; i < boys.binding.list.getChildCount(); i++) {
            // The row is chosen by the name it shows; with no match, dan stays null and the click
            // fails.
            if (visibleTexts(boys.binding.list.getChildAt(i)).contains("Dan Driver")) {
                dan = boys.binding.list.getChildAt(i);
            }
        }
        click(dan);

        DeliveryBoyOrdersFragment screen = (DeliveryBoyOrdersFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        TabLayout tabs = screen.binding.tabLayout;
        assertEquals(Arrays.asList("All", "Delivered", "Undelivered"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        waitForPages(home, screen);

        OrdersFragment all = tab(screen, tabs, screen.binding.viewPager, 0);
        // Of the delivery boy's four orders, only 5 is delivered, while 3, 2 and 4 are not.
        assertEquals(ids(3, 2, 4, 5), rows(all));
        assertEquals(View.GONE, all.binding.filterLayout.getVisibility());
        assertEquals(ids(5), rows(tab(screen, tabs, screen.binding.viewPager, 1)));
        assertEquals(ids(3, 2, 4), rows(tab(screen, tabs, screen.binding.viewPager, 2)));
        assertEquals("Dan Driver", home.getSupportActionBar().getTitle().toString());

        home.onBackPressed();
        pass(Duration.ofMillis(500));
        // Back returns to the delivery boys' list, not to the dashboard.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DeliveryBoyListFragment);
        assertEquals("Delivery boys", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anUnassignedOrderPushReloadsADeliveryBoysList() {
        HomeActivity home = (HomeActivity) AppHost.signIn("dan@shop.example", "dan123");
        waitUntil(() -> !home.isLoaderVisible());
        // While the dashboard is shown there is no list to reload.
        int calls = orderListCalls();
        // On the dashboard, an unassigned push makes no list request.
        unassignedPush("000000003");
        waitUntil(() -> !home.isLoaderVisible());
        assertEquals(calls, orderListCalls());

        OrdersFragment orders = openOrders(home);
        waitUntil(() -> orders.orderListResponse != null && !home.isLoaderVisible());
        assertEquals(ids(2, 4, 5), rows(orders));

        synchronized (server.store()) {
            // Order 4 is given to delivery boy "12", and then the unassigned push for it reloads
            // the list, which drops it to 2 and 5.
            server.store().order("000000004").deliveryboyId = "12";
        }
        reload(home, () -> unassignedPush("000000004"));
        assertEquals(ids(2, 5), rows(orders));
    }

    /** Hands an "order unassigned" data message to the app's push service, as the FCM host does. */
    private static void unassignedPush(String incrementId) {
        // Unlike a regular order push, this one carries no body, and nothing waits after it;
        // callers wait for the reload themselves.
        Bundle data = new Bundle();
        data.putString("id", "77");
        data.putString("title", "Order unassigned");
        data.putString("notificationType", "orderUnassigned");
        data.putString("incrementId", incrementId);
        data.putString("status", "processing");
        Robolectric.buildService(FCMMessageReceiverService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules and error paths

    @Test
    public void aDeliveryBoyWithoutOrdersSeesTheEmptyStateAndNoSortOrFilterBar() {
        synchronized (server.store()) {
            // Every order held by delivery boy "12" is set to "0" before the sign-in below, so the
            // list that follows is empty.
            for (DataStore.Order order : server.store().orders.values()) {
                if (order.deliveryboyId.equals("12")) {
                    order.deliveryboyId = "0";
                }
            }
        }
        HomeActivity home = (HomeActivity) AppHost.signIn("ben@shop.example", "ben123");
        OrdersFragment orders = openOrders(home);
        waitUntil(() -> orders.orderListResponse != null && !home.isLoaderVisible());

        assertEquals(Collections.emptyList(), rows(orders));
        assertEquals(View.VISIBLE, orders.binding.emptyLayout.getVisibility());
        // The empty layout holds the shared empty-state fragment inside the list fragment's own
        // child manager.
        assertTrue(orders.getChildFragmentManager().findFragmentById(R.id.empty) instanceof EmptyStateFragment);
        assertTrue(visibleTexts(orders.binding.emptyLayout).contains("Nothing to show here yet"));
        // With no orders, a delivery boy's sort and filter bar is hidden as well.
        assertEquals(View.GONE, orders.binding.filterLayout.getVisibility());
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheEmptyStateButKeepsTheFilterAtHand() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);
        OrdersFragment all = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 0);
        OrdersBinding bar = (OrdersBinding) all.binding;

        click(bar.filterButtonLayout);
        FilterFormBinding form = binding(latestSheet().findViewById(R.id.order_status_sp));
        type(form.incrementIdInput, "999");
        reload(home, () -> click(form.applyButton));
        assertEquals(Collections.emptyList(), rows(all));
        assertEquals(View.VISIBLE, bar.emptyLayout.getVisibility());
        assertTrue(visibleTexts(bar.emptyLayout).contains("Nothing to show here yet"));
        // An empty result caused by a filter keeps the filter bar visible, so the filter can be
        // changed again.
        assertEquals(View.VISIBLE, bar.filterLayout.getVisibility());

        click(bar.filterButtonLayout);
        FilterFormBinding again = binding(latestSheet().findViewById(R.id.order_status_sp));
        type(again.incrementIdInput, "00000001");
        reload(home, () -> click(again.applyButton));
        // The eight-character number matches every order containing it: 000000001, 000000011,
        // 000000012 and 000000010.
        assertEquals(ids(1, 11, 12, 10), rows(all));
        assertEquals(View.GONE, bar.emptyLayout.getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ar")
    public void filterDatesAreSentInPlainDigitsOnAnArabicDevice() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);
        OrdersFragment all = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 0);
        LocalDate today = LocalDate.now();

        click(((OrdersBinding) all.binding).filterButtonLayout);
        FilterFormBinding form = binding(latestSheet().findViewById(R.id.order_status_sp));
        pickDate(all, form.fromDatePicker, "pickFromDate", today.minusDays(3));
        pickDate(all, form.toDatePicker, "pickToDate", today.minusDays(1));
        // Even under the Arabic locale, the date field shows ISO digits.
        assertEquals(today.minusDays(3).toString(), form.fromDateText.getText().toString());
        reload(home, () -> click(form.applyButton));
        // The date range alone leaves orders 5, 11 and 6.
        assertEquals(ids(5, 11, 6), rows(all));
    }

    @Test
    public void aSellersTabsHoldOnlyHisShopsOrders() {
        HomeActivity home = (HomeActivity) AppHost.signIn("seller@shop.example", "seller123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);

        // A seller's tabs hold only his shop's orders, 8 and 9, with 8 assigned and 9 unassigned.
        assertEquals(ids(8, 9), rows(tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 0)));
        OrdersFragment assigned = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 1);
        assertEquals(ids(8), rows(assigned));
        assertEquals(View.VISIBLE, row(assigned, 0).assignIcon.getVisibility());
        assertEquals(ids(9), rows(tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 2)));
    }

    @Test
    public void aFailedReloadShowsTheServersMessageAndKeepsTheRows() {
        HomeActivity home = (HomeActivity) AppHost.signIn("admin@shop.example", "admin123");
        AdminOrdersFragment screen = openOrders(home);
        waitForPages(home, screen);
        OrdersFragment unassigned = tab(screen, screen.binding.tabLayout, screen.binding.viewPager, 2);

        // Only the next api/orderlist request fails, with status 500 and this message.
        server.failNext("api/orderlist", 500, "Orders are unavailable right now.");
        reload(home, () -> pull(unassigned.binding.refreshLayout));
        assertEquals("Orders are unavailable right now.", AppHost.lastToast());
        // The failed pull leaves the earlier rows in place and hides the loader.
        assertEquals(ids(1, 9, 11, 6), rows(unassigned));
        assertFalse(home.isLoaderVisible());
    }
}
