/*
 * Main screen after login: a navigation drawer whose NavigationHelper swaps fragments into
 * main_frame, starting on the dashboard. It also owns the toolbar notification bell and its badge,
 * a loader flag bound to the progress bar, and a version check whose callback is this activity.
 * For delivery boys it listens, while resumed, for a local broadcast that reloads the orders list
 * from page 1. fetchAssignedOrders asks the server for orders assigned to the user and offers each
 * through showOrderCancelDialog, and onResult and onLoading reload the orders fragment when asked
 * to.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyAcceptOrderList;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.databinding.DrawerNavigationBinding;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.NotificationsFragment;
import app.delivery.ui.OrdersFragment;
import app.deliveryboy.tasks.NavigationHelper;
import app.network.ApiClient;
import app.network.ResponseObserver;
import app.deliveryboy.ui.VersionCheckTask;
import app.deliveryboy.ui.callbacks.LocationActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeActivity extends LocationActivity implements DashboardFragment.DashboardListener, VersionCheckTask.VersionCheckCallback {
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always counts as a first press.
     */
    public long lastBackPressTime;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerNavigationBinding binding;
    public DashboardResponseData dashboardData;
    /**
     * Kept from onCreateOptionsMenu so the bell can be hidden when notifications open; null until
     * the menu is first created.
     */
    public MenuItem notificationItem;

    @Override
    public void openNotifications() {

    }

    public BroadcastReceiver unassignedOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only if the fragment now in main_frame is the orders list; setting page to 1
            // makes loadOrders start from the first page, and other screens ignore the broadcast.
            if (getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof OrdersFragment) {
                OrdersFragment frag = (OrdersFragment) getSupportFragmentManager().findFragmentById(R.id.main_frame);
                frag.page = 1;
                frag.loadOrders();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Night mode is set before super.onCreate so the activity is created with the system's
        // light or dark setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // delayedUpdate is inherited; it is set true here and cleared as soon as
        // fetchAssignedOrders runs.
        delayedUpdate = true;
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);

        try {
            // an empty getUserAvatar string is passed as null; a failure while loading the image is
            // only printed
            AppUtils.loadImage(binding.profileImage, !AppUtils.getUserAvatar(this).isEmpty() ? AppUtils.getUserAvatar(this) : null,
                    getResources().getDrawable(R.drawable.customer_profile_placeholder));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.setHandler(new NavigationHelper(this));
        binding.mHandler.showDashboard();
        // a tapped new-order notification comes through the splash with its order: offer it at once
        if (getIntent().getBooleanExtra("fromNotification", false) && getIntent().getStringExtra("incrementId") != null) {
            showOrderCancelDialog(getIntent().getStringExtra("incrementId"), false);
        }

        // The task reports back through its callback field, which is set to this activity.
        VersionCheckTask task = new VersionCheckTask(getPackageName());
        task.execute();
        task.callback = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // registered for delivery boys; onPause unregisters whatever the role is by then (a logout
        // clears it)
        if (AppUtils.isDeliveryBoy(this)) {
            LocalBroadcastManager.getInstance(this).registerReceiver(unassignedOrderReceiver, new IntentFilter("on-unassigned-order-received"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unassignedOrderReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_menu, menu);

        notificationItem = menu.findItem(R.id.menu_item_notification);
        // a rebuilt menu keeps the bell hidden while the notifications list is shown
        notificationItem.setVisible(!(getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof NotificationsFragment));
        // The cast requires the bell's icon resource to be a layer drawable; setBadgeCount
        // receives it with the stored notification count.
        LayerDrawable icon = (LayerDrawable) notificationItem.getIcon();

        AppUtils.setBadgeCount(this, icon, AppUtils.getNotificationCount(this));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the drawer toggle handles the home button while its indicator is enabled
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_notification) {
            NavigationHelper handler = binding.mHandler;
            // Opening notifications hides the bell, clears the drawer selection, retitles the bar
            // and adds NotificationsFragment into main_frame without a back-stack entry; when it
            // is already showing nothing is added, but the drawer is closed either way.
            if (!(((HomeActivity) handler.context).getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof NotificationsFragment)) {
                MenuItem menuItem = ((HomeActivity) handler.context).notificationItem;
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
                handler.resetNavigation();
                Context context = handler.context;
                ((HomeActivity) context).setActionBarTitle(context.getString(R.string.notifications));
                ((HomeActivity) handler.context).binding.setSelectedTab(-1);
                FragmentManager fragmentManager = ((LocationActivity) handler.context).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // add rather than replace leaves the previous fragment in the container, and
                // commitAllowingStateLoss lets the commit go ahead even after state has been
                // saved.
                transaction.add(R.id.main_frame, new NotificationsFragment(), NotificationsFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
            handler.closeDrawer();
        }

        // Falls through to super even after handling the bell, so the return value comes from the
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing in onPostCreate matches the drawer indicator to the drawer's restored open or
        // closed state.
        drawerToggle.syncState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: close an open drawer, pop a back-stack entry, return
        // to the dashboard from any other screen, and use the double-press exit only on the
        // dashboard.
        if (binding.drawerLayout != null && binding.drawerLayout.isDrawerOpen(Gravity.START)) {

            binding.drawerLayout.closeDrawer(Gravity.START);

        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            super.onBackPressed();

        } else if (!(getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DashboardFragment)) {

            binding.mHandler.showDashboard();

        } else {

            long t = System.currentTimeMillis();
            // Two presses within 2000 ms exit: a press at 10000 ms shows the toast and records the
            // time, and a second at 11500 ms (1500 apart) finishes. One at 12500 ms (2500 apart)
            // shows the toast again and becomes the new reference.
            if (t - lastBackPressTime > 2000) {
                lastBackPressTime = t;

                AppUtils.showToast(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT);
            } else {
                this.finish();
            }

        }
    }

    public void fetchAssignedOrders() {
        // Cleared first, even when the user is not a delivery boy and no request is made.
        delayedUpdate = false;
        // assigned orders list
        if (AppUtils.isDeliveryBoy(this)) {

            showLoader();
            String userID = AppUtils.getUserId(this);
            ResponseObserver orderObserver = new ResponseObserver(this) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The loader is hidden on both error and success, so it goes away whether the
                    // request fails or succeeds.
                    hideLoader();
                }

                @Override
                public void onNext(Object result) {
                    DeliveryBoyAcceptOrderList orderList = (DeliveryBoyAcceptOrderList) result;
                    super.onNext(orderList);
                    hideLoader();
                    // Only a non-empty list cancels all of this app's notifications and then calls
                    // showOrderCancelDialog once per order with false; an empty or missing list
                    // only hides the loader.
                    if (orderList != null && orderList.getOrderList() != null && orderList.getOrderList().size() > 0) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                        for(int i = 0; i < orderList.getOrderList().size(); i++) {
                            showOrderCancelDialog(orderList.getOrderList().get(i), false);
                        }
                    }
                }
            };

            // The request, keyed by store id, user id and owner id, runs on the io scheduler and
            // delivers on the main thread, where the observer touches views and shows dialogs.
            ApiClient.getRetrofit().create(ApiDetails.class).getDeliveyBoyAssignOrderList(AppUtils.getStoreId(this),
                    userID, AppUtils.getUserOwnerId(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderObserver);
        }
    }

    public void showLoader() {
        binding.setIsLoading(Boolean.TRUE);
    }

    public void hideLoader() {
        binding.setIsLoading(Boolean.FALSE);
    }

    /**
     * reads the progress bar's actual visibility rather than the last value passed to setIsLoading
     */
    public boolean isLoaderVisible() {
        return binding.progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResult(String message, boolean needReload) {
        if (needReload) {
            // Finds the orders fragment by tag, its simple class name, unlike the receiver above,
            // which checks main_frame; if no fragment has that tag nothing reloads.
            OrdersFragment ordersFragment = (OrdersFragment) getSupportFragmentManager().findFragmentByTag(OrdersFragment.class.getSimpleName());
            if (ordersFragment != null) {
                ordersFragment.page = 1;
                ordersFragment.loadOrders();
            }
        }
    }

    @Override
    public void onLoading(String message, boolean needReload) {
        // Same reload as onResult: page reset to 1 and loadOrders, only when needReload is true
        // and the tagged fragment exists.
        if (needReload) {
            OrdersFragment ordersFragment = (OrdersFragment) getSupportFragmentManager().findFragmentByTag(OrdersFragment.class.getSimpleName());
            if (ordersFragment != null) {
                ordersFragment.page = 1;
                ordersFragment.loadOrders();
            }
        }
    }
}
