/*
 * Robolectric tests that drive HomeActivity the way a user would, signing in as an admin, a seller
 * or a delivery boy against a local server. Each test then clicks drawer items, menu items, the
 * back button, the store sheet and dialogs. It checks the fragment in the main frame, the action
 * bar title, which drawer item is highlighted, the session preferences, the activities started and
 * the server's request log. The helpers share only the server field, which is set before each
 * test. Tests give AppHost.frames, AppHost.pass or waitUntil time before they assert, so
 * animations and asynchronous replies can finish first.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import static app.AppHost.click;
import static app.AppHost.lastToast;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.AppHost;
import app.adapter.StoreAdapter;
import app.databinding.DrawerNavigationBindingImpl;
import app.databinding.FragmentDashboardBinding;
import app.databinding.StoresBinding;
import app.delivery.ui.AdminOrdersFragment;
import app.delivery.ui.ChatFragment;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.DeliveryBoyDetailsFragment;
import app.delivery.ui.DeliveryBoyListFragment;
import app.delivery.ui.LanguageBottomSheetFragment;
import app.delivery.ui.NotificationsFragment;
import app.delivery.ui.OrdersFragment;
import i.i.a.dialog.CustomDialog;
import localserver.LocalServer;

/**
 * The Robolectric runner runs the activity inside the JVM, where shadows record started intents,
 * toasts and dialogs so the tests can inspect them afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Assigned before each test; tests script its replies (failNext, disconnect, storeVersion)
     * before acting and read requestLog afterwards to prove which calls were made.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before any sign-in, because home() and every test body need a server to answer the
        // app's requests.
        server = AppHost.startServer();
    }

    private static SharedPreferences session() {
        // Each call fetches this private preference file again, so the reads show the session keys
        // (storeId, storeCode, storeLabel, isLoggedIn, userId) as they are at that moment.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userPreference", Context.MODE_PRIVATE);
    }

    /** Signs in and waits until the dashboard has loaded. */
    private static HomeActivity home(String email, String password) {
        // The cast assumes signIn ends on HomeActivity; if sign-in landed elsewhere, the
        // ClassCastException fails the test at once.
        HomeActivity home = (HomeActivity) AppHost.signIn(email, password);
        // Tests assert on drawer texts and the dashboard, which are only filled once dashboardData
        // arrives, so the helper polls until that field is set.
        waitUntil(() -> home.dashboardData != null);
        return home;
    }

    private static DrawerNavigationBindingImpl drawer(HomeActivity home) {
        // Cast to the generated binding implementation so the tests can reach drawer views such as
        // profileName, roleLabel and the item rows.
        return (DrawerNavigationBindingImpl) home.binding;
    }

    private static Fragment mainFrame(HomeActivity home) {
        // Returns whatever fragment currently occupies the main_frame container, or null when none
        // has been added yet.
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static String title(HomeActivity home) {
        // String.valueOf turns a null title into the text "null", so a missing title fails the
        // equality check instead of throwing.
        return String.valueOf(home.getSupportActionBar().getTitle());
    }

    private static boolean highlighted(TextView item) {
        // A drawer item counts as selected only when its text colour equals the accent colour; any
        // other selection style would not be detected here.
        return item.getCurrentTextColor() == item.getContext().getColor(R.color.colorAccent);
    }

    /** Taps the action bar's drawer button and lets the drawer slide open. */
    private static void openDrawer(HomeActivity home) {
        // Simulates the toolbar's home button, which is the drawer toggle, instead of calling
        // openDrawer on the layout directly.
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppHost.frames(home, Duration.ofMillis(500));
        // Fails early if the toggle did not open the drawer, so later click failures cannot be
        // blamed on a closed drawer.
        assertTrue(home.binding.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** Opens the drawer and clicks one of its items, as a user does. */
    private static void drawerClick(HomeActivity home, View item) {
        openDrawer(home);
        click(item);
        // Gives the close animation and the fragment transaction time to settle, so callers can
        // assert on the new screen right away.
        AppHost.frames(home, Duration.ofMillis(500));
    }

    private static TextView textView(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The text search may also return views whose text only contains the search string; the
        // loop below filters those out.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Keeps only a visible view whose whole text is equal, so searching "English" cannot
            // pick up a longer label that merely contains it. The cast assumes every match is a
            // TextView.
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static boolean startedLogin(HomeActivity home) {
        // getNextStartedActivity removes each intent from the queue it reads, so this loop drains
        // it. A second call right after finds nothing.
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static CustomDialog latestCustomDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks both that the newest dialog is a CustomDialog and that it is still showing, so a
        // dismissed earlier dialog cannot satisfy a test.
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        return (CustomDialog) dialog;
    }

    // ---------------------------------------------------------------------------------------------
    // Home and drawer per role

    @Test
    public void adminHomeOpensTheDashboardAndTheDrawerOpensEachAdminScreen() {
        // The admin account is the case whose drawer shows the delivery boys item and hides
        // settings.
        HomeActivity home = home("admin@shop.example", "admin123");
        DrawerNavigationBindingImpl drawer = drawer(home);

        assertTrue(mainFrame(home) instanceof DashboardFragment);
        assertEquals("Dashboard", title(home));
        assertEquals("Alex Admin", drawer.profileName.getText().toString());
        assertEquals(home.getString(R.string.mobikul_store), drawer.roleLabel.getText().toString());
        assertNotNull(drawer.profileImage.getDrawable());
        assertEquals(View.VISIBLE, drawer.deliveryBoysItem.getVisibility());
        assertEquals(View.GONE, drawer.settingsItem.getVisibility());
        assertTrue(highlighted(drawer.dashboardItem));

        drawerClick(home, drawer.ordersItem);
        assertTrue(mainFrame(home) instanceof AdminOrdersFragment);
        assertEquals("Orders", title(home));
        assertTrue(highlighted(drawer.ordersItem));
        assertFalse(highlighted(drawer.dashboardItem));
        // Choosing an item also closes the drawer; the check guards against the screen changing
        // while the drawer stays over it.
        assertFalse(home.binding.drawerLayout.isDrawerOpen(Gravity.START));

        drawerClick(home, drawer.deliveryBoysItem);
        assertTrue(mainFrame(home) instanceof DeliveryBoyListFragment);
        assertEquals("Delivery boys", title(home));
        assertTrue(highlighted(drawer.deliveryBoysItem));

        drawerClick(home, drawer.chatItem);
        assertTrue(mainFrame(home) instanceof ChatFragment);
        assertEquals("Chat", title(home));
        assertTrue(highlighted(drawer.chatItem));
        assertFalse(home.binding.drawerLayout.isDrawerOpen(Gravity.START));

        // The notification entry lives in the options menu, not the drawer, so afterwards no
        // drawer item is highlighted and the menu icon itself is hidden.
        shadowOf(home).clickMenuItem(R.id.menu_item_notification);
        AppHost.pass(Duration.ofMillis(500));
        assertTrue(mainFrame(home) instanceof NotificationsFragment);
        assertEquals("Notifications", title(home));
        assertFalse(highlighted(drawer.chatItem));
        assertFalse(home.notificationItem.isVisible());

        drawerClick(home, drawer.ordersItem);
        assertTrue(mainFrame(home) instanceof AdminOrdersFragment);
        // Leaving the notifications screen shows the menu icon again, which proves that hiding it
        // is tied to that screen.
        assertTrue(home.notificationItem.isVisible());
    }

    @Test
    public void aSellerGetsTheAdminDrawer() {
        // A seller signs in with its own name but gets the same store label and drawer layout as
        // an admin, down to the admin orders screen.
        HomeActivity home = home("seller@shop.example", "seller123");
        DrawerNavigationBindingImpl drawer = drawer(home);

        assertEquals("Sara Seller", drawer.profileName.getText().toString());
        assertEquals(home.getString(R.string.mobikul_store), drawer.roleLabel.getText().toString());
        assertEquals(View.VISIBLE, drawer.deliveryBoysItem.getVisibility());
        assertEquals(View.GONE, drawer.settingsItem.getVisibility());
        drawerClick(home, drawer.ordersItem);
        assertTrue(mainFrame(home) instanceof AdminOrdersFragment);
    }

    @Test
    public void deliveryBoyDrawerOpensHisOrdersSettingsAndChat() {
        HomeActivity home = home("dan@shop.example", "dan123");
        DrawerNavigationBindingImpl drawer = drawer(home);

        assertTrue(mainFrame(home) instanceof DashboardFragment);
        // the 64 px avatar from the server replaces the 96 px placeholder
        waitUntil(() -> server.requestLog().contains("GET /media/avatar/deliveryboy_11_0.png -> 200")
                && drawer.profileImage.getDrawable().getIntrinsicWidth() == 64);
        // The name, the delivery boy label and the swapped visibility of the two items confirm the
        // drawer was built for this role.
        assertEquals("Dan Driver", drawer.profileName.getText().toString());
        assertEquals(home.getString(R.string.delivery_boy), drawer.roleLabel.getText().toString());
        assertEquals(View.GONE, drawer.deliveryBoysItem.getVisibility());
        assertEquals(View.VISIBLE, drawer.settingsItem.getVisibility());

        drawerClick(home, drawer.ordersItem);
        assertTrue(mainFrame(home) instanceof OrdersFragment);
        assertEquals("Orders", title(home));
        assertTrue(highlighted(drawer.ordersItem));

        drawerClick(home, drawer.settingsItem);
        assertTrue(mainFrame(home) instanceof DeliveryBoyDetailsFragment);
        // The settings screen receives the signed-in delivery boy's id "11" as its userId
        // argument; the same id appears in the avatar path and the chat extras.
        assertEquals("11", mainFrame(home).getArguments().getString("userId"));
        assertEquals("Settings", title(home));
        assertTrue(highlighted(drawer.settingsItem));
        assertFalse(highlighted(drawer.chatItem));

        drawerClick(home, drawer.chatItem);
        // For this role, chat starts a separate ChatActivity with accountType "delivery" instead
        // of swapping the main frame, which keeps the settings fragment.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("delivery", chat.getStringExtra("accountType"));
        assertEquals("11", chat.getStringExtra("userId"));
        assertTrue(mainFrame(home) instanceof DeliveryBoyDetailsFragment);
    }

    @Test
    public void tappingTheShownItemAgainKeepsItsScreenAndTheDashboardItemBringsBackTheDashboard() {
        HomeActivity home = home("ben@shop.example", "ben123");
        DrawerNavigationBindingImpl drawer = drawer(home);

        drawerClick(home, drawer.ordersItem);
        Fragment orders = mainFrame(home);
        drawerClick(home, drawer.ordersItem);
        // The very same instance proves that tapping the item already shown replaces nothing; the
        // drawer still closes.
        assertSame(orders, mainFrame(home));
        assertFalse(home.binding.drawerLayout.isDrawerOpen(Gravity.START));

        drawerClick(home, drawer.dashboardItem);
        Fragment dashboard = mainFrame(home);
        assertTrue(dashboard instanceof DashboardFragment);
        assertEquals("Dashboard", title(home));
        assertTrue(highlighted(drawer.dashboardItem));
        assertFalse(home.binding.drawerLayout.isDrawerOpen(Gravity.START));
        drawerClick(home, drawer.dashboardItem);
        // The dashboard behaves the same way: tapping it while it is shown keeps the instance and
        // only closes the drawer.
        assertSame(dashboard, mainFrame(home));
        assertFalse(home.binding.drawerLayout.isDrawerOpen(Gravity.START));
    }

    // ---------------------------------------------------------------------------------------------
    // Back button

    @Test
    public void backClosesTheDrawerThenPopsThenReturnsToTheDashboardThenExitsOnASecondPress() {
        HomeActivity home = home("admin@shop.example", "admin123");
        DrawerNavigationBindingImpl drawer = drawer(home);

        drawerClick(home, drawer.ordersItem);
        openDrawer(home);
        // The first back press with the drawer open closes only the drawer and leaves the orders
        // screen in place.
        home.onBackPressed();
        AppHost.frames(home, Duration.ofMillis(500));
        assertFalse(home.binding.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(mainFrame(home) instanceof AdminOrdersFragment);

        // With the drawer closed on a screen other than the dashboard, back returns to the
        // dashboard and restores its title and highlight.
        home.onBackPressed();
        AppHost.pass(Duration.ofMillis(500));
        assertTrue(mainFrame(home) instanceof DashboardFragment);
        assertEquals("Dashboard", title(home));
        assertTrue(highlighted(drawer.dashboardItem));

        DashboardFragment dashboard = (DashboardFragment) mainFrame(home);
        // The pending layout appears only after the dashboard binding exists and its data is
        // shown, hence the wait before the tap.
        waitUntil(() -> dashboard.binding != null && ((FragmentDashboardBinding) dashboard.binding).pendingLayout.isShown());
        click(((FragmentDashboardBinding) dashboard.binding).pendingLayout);
        // Tapping it pushes one back-stack entry; the next back pops that entry and leaves the
        // same dashboard instance, not a new one.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        home.onBackPressed();
        AppHost.pass(Duration.ofMillis(500));
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(dashboard, mainFrame(home));
        assertEquals("Dashboard", title(home));

        // With an empty back stack on the dashboard, the first press only shows the exit hint, and
        // a second press right after finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.press_back_to_exit), lastToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onTheDashboardASecondBackAfterMoreThanTwoSecondsOnlyShowsTheHintAgain() throws Exception {
        HomeActivity home = home("admin@shop.example", "admin123");

        home.onBackPressed();
        assertEquals(home.getString(R.string.press_back_to_exit), lastToast());
        // the app times the presses by the wall clock, so the user really waits
        Thread.sleep(2100);
        // Clears the recorded toasts, so the hint checked next has to come from the press after
        // the pause.
        ShadowToast.reset();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A press more than two seconds after the last one counts as a first press again: the hint
        // returns and the activity stays open.
        assertEquals(home.getString(R.string.press_back_to_exit), lastToast());
        // This press comes within the window of the one before, so the activity finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------
    // Store and language switch

    @Test
    public void choosingAnotherStoreSavesItAppliesItsLanguageAndRestartsFromTheSplash() {
        HomeActivity home = home("admin@shop.example", "admin123");
        // The drawer button's label carries the stored store label, which lets the test see the
        // language change after the restart.
        assertEquals("Store and language: English", drawer(home).languageButton.getText().toString());

        drawerClick(home, drawer(home).languageButton);
        // The sheet is looked up by a tag equal to its simple class name.
        LanguageBottomSheetFragment sheet = (LanguageBottomSheetFragment) home.getSupportFragmentManager()
                .findFragmentByTag(LanguageBottomSheetFragment.class.getSimpleName());
        assertNotNull(sheet);
        View sheetView = sheet.mBinding.getRoot();
        AppHost.pass(Duration.ofMillis(500));
        assertTrue(AppHost.visibleTexts(sheetView).contains("Main Website Store"));
        // Languages are nested under their store and stay hidden until that store's row is
        // expanded.
        assertFalse(AppHost.visibleTexts(sheetView).contains("Arabic"));

        // The tap goes to the text's parent row rather than to the label itself.
        click((View) textView(sheetView, "Main Website Store").getParent());
        AppHost.pass(Duration.ofMillis(500));
        assertTrue(AppHost.visibleTexts(sheetView).contains("Arabic"));

        click((View) textView(sheetView, "Arabic").getParent());
        // Choosing a language saves its store id, code and label together and applies that locale
        // to the activity's resources at once.
        assertEquals("2", session().getString("storeId", null));
        assertEquals("ar", session().getString("storeCode", null));
        assertEquals("Arabic", session().getString("storeLabel", null));
        assertEquals("ar", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent restart = shadowOf(home).peekNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // clearing the task takes a new task, or the splash would open over the old screens
        int newClearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking tests only that both flags are set; any other flags on the intent are allowed.
        assertEquals(newClearTask, restart.getFlags() & newClearTask);
        assertTrue(home.isFinishing());

        SplashScreenActivity splash = AppHost.next(home);
        // Gives the splash time to move on to a new HomeActivity; the test then reads the stored
        // label and id again from that fresh screen.
        AppHost.pass(Duration.ofSeconds(3));
        HomeActivity again = AppHost.next(splash);
        waitUntil(() -> again.dashboardData != null);
        assertEquals("Store and language: Arabic", drawer(again).languageButton.getText().toString());
        assertEquals("2", session().getString("storeId", null));
    }

    @Test
    public void theCurrentStoreIsTickedChoosingItAgainChangesNothingAndTheCloseIconShutsTheSheet() {
        HomeActivity home = home("admin@shop.example", "admin123");

        drawerClick(home, drawer(home).languageButton);
        LanguageBottomSheetFragment sheet = (LanguageBottomSheetFragment) home.getSupportFragmentManager()
                .findFragmentByTag(LanguageBottomSheetFragment.class.getSimpleName());
        View sheetView = sheet.mBinding.getRoot();
        click((View) textView(sheetView, "Main Website Store").getParent());
        AppHost.pass(Duration.ofMillis(500));
        // the expanded group stays open when its row is bound again without a tap
        RecyclerView stores = sheet.mBinding.list;
        // Rebinding row 0 with no tap must not collapse the expanded store; an arrow rotated 90
        // degrees marks it as open.
        stores.getAdapter().notifyItemChanged(0);
        AppHost.pass(Duration.ofMillis(500));
        assertTrue(AppHost.visibleTexts(sheetView).contains("Arabic"));
        assertEquals(90f, ((StoreAdapter.StoreHolder) stores.findViewHolderForAdapterPosition(0)).binding.arrowText.getRotation(), 0f);
        TextView english = textView(sheetView, "English");
        TextView arabic = textView(sheetView, "Arabic");
        // Index 2 of the relative compound drawables is the end drawable; the tick appears only on
        // the language that is currently active.
        assertNotNull(english.getCompoundDrawablesRelative()[2]);
        assertNull(arabic.getCompoundDrawablesRelative()[2]);

        // Choosing the current language keeps storeId "1", starts no restart and leaves the sheet
        // open.
        click((View) english.getParent());
        assertEquals("1", session().getString("storeId", null));
        assertFalse(home.isFinishing());
        assertTrue(sheet.getDialog().isShowing());

        click(((StoresBinding) sheet.mBinding).closeButton);
        // The close button removes the sheet fragment, not just its dialog.
        assertFalse(sheet.isAdded());
    }

    // ---------------------------------------------------------------------------------------------
    // Logout

    @Test
    public void logoutAfterConfirmingDeletesTheTokensEndsTheSessionAndOpensLogin() {
        HomeActivity home = home("admin@shop.example", "admin123");

        drawerClick(home, drawer(home).logoutItem);
        CustomDialog confirm = latestCustomDialog();
        assertEquals("Logout", confirm.binding.titleText.getText().toString());
        assertEquals(home.getString(R.string.are_you_sure_you_want_to_logout), confirm.binding.messageText.getText().toString());
        assertEquals("Proceed", confirm.binding.positiveButton.getText().toString());

        // Proceeding dismisses the dialog before the logout work finishes; the login screen is
        // awaited because it starts only after the server replies.
        click(confirm.binding.positiveButton);
        assertFalse(confirm.isShowing());
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Unlike the store restart, this check requires the flags to be exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(session().getBoolean("isLoggedIn", false));
        assertNull(session().getString("userId", null));
        // Besides clearing the session, logout must remove the stored token on the server and call
        // the logout endpoint; the pattern accepts any path prefix before api/logout.
        waitUntil(() -> server.requestLog().contains("POST /deleteTokenFromDataBase -> 200"));
        assertTrue(server.requestLog().stream().anyMatch(line -> line.matches("DELETE /.*api/logout -> 200")));
    }

    @Test
    public void anOnlineDeliveryBoyIsSentToSettingsInsteadOfLoggingOut() {
        HomeActivity home = home("dan@shop.example", "dan123");

        drawerClick(home, drawer(home).logoutItem);
        CustomDialog warning = latestCustomDialog();
        // An online delivery boy gets a warning with a single OK button instead of the logout
        // question.
        assertEquals(home.getString(R.string.online_delivery_boy), warning.binding.messageText.getText().toString());
        assertEquals("OK", warning.binding.positiveButton.getText().toString());

        click(warning.binding.positiveButton);
        AppHost.frames(home, Duration.ofMillis(500));
        assertFalse(warning.isShowing());
        // OK sends him to the settings screen; the session stays and the server never sees any
        // logout request.
        assertTrue(mainFrame(home) instanceof DeliveryBoyDetailsFragment);
        assertEquals("Settings", title(home));
        assertTrue(session().getBoolean("isLoggedIn", false));
        assertTrue(server.requestLog().stream().noneMatch(line -> line.contains("logout")));
    }

    @Test
    public void aLogoutTheServerRefusesOrThatFailsKeepsTheSession() {
        HomeActivity home = home("ben@shop.example", "ben123");

        // The server answers with status 200 but with a refusal message, which the app must show
        // as a toast while keeping the session.
        server.failNext("api/logout", 200, "Session could not be closed.");
        drawerClick(home, drawer(home).logoutItem);
        CustomDialog confirm = latestCustomDialog();
        assertEquals(home.getString(R.string.are_you_sure_you_want_to_logout), confirm.binding.messageText.getText().toString());
        click(confirm.binding.positiveButton);
        waitUntil(() -> "Session could not be closed.".equals(ShadowToast.getTextOfLatestToast()));
        // The loader is hidden again after the refusal, so the screen does not stay blocked.
        assertFalse(home.isLoaderVisible());
        assertTrue(session().getBoolean("isLoggedIn", false));
        assertFalse(startedLogin(home));

        // A dropped connection is the second failure path; the loader must still clear and the
        // activity stays open without starting login.
        server.disconnect("api/logout");
        drawerClick(home, drawer(home).logoutItem);
        click(latestCustomDialog().binding.positiveButton);
        waitUntil(() -> server.requestLog().stream().anyMatch(line -> line.endsWith("api/logout -> disconnected")));
        waitUntil(() -> !home.isLoaderVisible());
        assertTrue(session().getBoolean("isLoggedIn", false));
        assertFalse(startedLogin(home));
        assertFalse(home.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------
    // Update check

    @Test
    public void aNewerVersionInTheStoreOffersTheStorePage() {
        // Set before sign-in, because the update check runs while home starts; this value is
        // treated as newer than the installed version.
        server.storeVersion = "1.10";
        HomeActivity home = home("admin@shop.example", "admin123");

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog update = latestCustomDialog();
        assertEquals(home.getString(R.string.update_alert_title), update.binding.titleText.getText().toString());
        assertEquals(home.getString(R.string.new_version_available), update.binding.messageText.getText().toString());
        // On this dialog the positive button declines and the negative button accepts, so the test
        // taps the negative one to open the store.
        assertEquals("No, thanks", update.binding.positiveButton.getText().toString());
        assertEquals("Yes", update.binding.negativeButton.getText().toString());

        click(update.binding.negativeButton);
        assertFalse(update.isShowing());
        // The store page opens for a result with request code 104 and an ACTION_VIEW intent for
        // this package's store listing.
        IntentForResult store = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.intent.getDataString());
        assertEquals(104, store.requestCode);
    }

    @Test
    public void noUpdateIsOfferedWhenTheStoreVersionIsNotNewer() throws Exception {
        home("admin@shop.example", "admin123");

        waitUntil(() -> server.requestLog().contains("GET /store/apps/details -> 200"));
        // the page is read on a background thread; give it time to hand its result over
        Thread.sleep(500);
        AppHost.pass(Duration.ofMillis(500));
        // getLatestDialog may return null; instanceof is then false, which also counts as no
        // update dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    /** A store version that is no number ("Varies with device") offers no update and home stays open. */
    @Test
    public void noUpdateIsOfferedWhenTheStoreVersionIsNoNumber() throws Exception {
        server.storeVersion = "Varies with device";
        HomeActivity home = home("admin@shop.example", "admin123");

        waitUntil(() -> server.requestLog().contains("GET /store/apps/details -> 200"));
        // the page is read on a background thread; give it time to hand its result over
        Thread.sleep(500);
        AppHost.pass(Duration.ofMillis(500));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // A version that cannot be parsed must not close home or replace the dashboard.
        assertFalse(home.isFinishing());
        assertTrue(mainFrame(home) instanceof DashboardFragment);
    }
}
