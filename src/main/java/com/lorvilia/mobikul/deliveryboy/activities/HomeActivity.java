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

import androidx.drawerlayout.widget.DrawerLayout;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyAcceptOrderList;

import h.b.k.b;
import h.b.k.k_2;
import h.n.d.b0;

import app.util.o_2;
import app.databinding.DrawerNavigationBinding;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.NotificationsFragment;
import app.delivery.ui.OrdersFragment;
import app.deliveryboy.tasks.NavigationHelper;
import app.network.ApiClient;
import app.network.ResponseObserver;
import app.deliveryboy.ui.VersionCheckTask;
import app.deliveryboy.ui.callbacks.LocationActivity;

import java.util.ArrayList;

/**
 * main screen with a navigation drawer; the orders list is reloaded from page 1 on
 * unassigned-order broadcasts and on onResult or onLoading with needReload
 */
public class HomeActivity extends LocationActivity implements DashboardFragment.DashboardListener, VersionCheckTask.VersionCheckCallback {
    public long lastBackPressTime;
    public b drawerToggle;
    public DrawerNavigationBinding binding;
    public DashboardResponseData dashboardData;
    public MenuItem notificationItem;

    @Override
    public void openNotifications() {

    }

    /**
     * the broadcast is acted on only while an OrdersFragment sits in main_frame; otherwise it is
     * dropped
     */
    public BroadcastReceiver orderReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (r().F(R.id.main_frame) instanceof OrdersFragment) {
                OrdersFragment frag = (OrdersFragment) r().F(R.id.main_frame);
                frag.page = 1;
                frag.loadOrders();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        k_2.r(-1);
        super.onCreate(savedInstanceState);
        binding = (DrawerNavigationBinding) h.k.f.f(this, R.layout.activity_home);
        // stays true until fetchAssignedOrders runs, which clears it whether or not a request is
        // made
        delayedUpdate = true;
        drawerToggle = new b(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        DrawerLayout drawerLayout = binding.drawerLayout;
        // the list is created if missing, so adding drawerToggle never hits null
        if (drawerLayout.v == null) {
            drawerLayout.v = new ArrayList<>();
        }
        drawerLayout.v.add(drawerToggle);

        try {
            // an empty string from o_2.z is passed as null; a failure while loading the image is
            // only printed
            o_2.Q(binding.profileImage, !o_2.z(this).isEmpty() ? o_2.z(this) : null,
                    getResources().getDrawable(R.drawable.customer_profile_placeholder));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.setHandler(new NavigationHelper(this));
        binding.handler.showDashboard();

        VersionCheckTask task = new VersionCheckTask(getPackageName());
        task.execute();
        task.callback = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // registration and the unregistration in onPause use the same o_2.H check so the two stay
        // paired
        if (o_2.H(this)) {
            h.s.a.a.a(this).b(orderReceiver2, new IntentFilter("on-unassigned-order-received"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (o_2.H(this)) {
            h.s.a.a.a(this).d(orderReceiver2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_menu, menu);

        notificationItem = menu.findItem(R.id.menu_item_notification);
        LayerDrawable icon = (LayerDrawable) notificationItem.getIcon();

        o_2.d0(this, icon, o_2.s(this));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the drawer toggle handles the home button while its indicator is enabled
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.e) {
            drawerToggle.g();
            return true;
        }

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_notification) {
            NavigationHelper handler = binding.handler;
            // nothing is replaced when NotificationsFragment is already shown, but the drawer is
            // closed either way
            if (!(((HomeActivity) handler.context).r().F(R.id.main_frame) instanceof NotificationsFragment)) {
                MenuItem menuItem = ((HomeActivity) handler.context).notificationItem;
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
                handler.resetNavigation();
                Context context = handler.context;
                ((HomeActivity) context).setActionBarTitle(context.getString(R.string.notifications));
                ((HomeActivity) handler.context).binding.setSelectedItem(-1);
                h.n.d.r fragmentManager = ((LocationActivity) handler.context).r();
                b0 transaction = new h.n.d.a(fragmentManager);
                transaction.g(R.id.main_frame, new NotificationsFragment(), NotificationsFragment.class.getSimpleName(), 1);
                transaction.e();
            }
            handler.closeDrawer();
        }

        // super still runs after the notification item is handled
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.f();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a_5.c();
        drawerToggle.f();
    }

    @Override
    public void onBackPressed() {
        // back order: close an open drawer, else the back-stack branch, else return to the
        // dashboard; the double-press exit applies only on the dashboard
        if (binding.drawerLayout != null && binding.drawerLayout.n(Gravity.START)) {

            binding.drawerLayout.b(Gravity.START);

        } else if (r().I() > 0) {

            g_4.a();

        } else if (!(r().F(R.id.main_frame) instanceof DashboardFragment)) {

            binding.handler.showDashboard();

        } else {

            long t = System.currentTimeMillis();
            // exit needs two presses within 2000 ms, e.g. presses at 10000 and 11500 ms exit, at
            // 10000 and 12500 ms the second only shows the toast again; lastBackPressTime starts
            // at 0, so the first press always shows it
            if (t - lastBackPressTime > 2000) {
                lastBackPressTime = t;

                o_2.q0(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT);
            } else {
                this.finish();
            }

        }
    }

    public void fetchAssignedOrders() {
        delayedUpdate = false;
        // assigned orders list
        if (o_2.H(this)) {

            // the loader is hidden again in both onError and onNext
            showLoader();
            String userID = o_2.B(this);
            ResponseObserver orderObserver = new ResponseObserver(this) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoader();
                }

                @Override
                public void onNext(Object result) {
                    DeliveryBoyAcceptOrderList orderList = (DeliveryBoyAcceptOrderList) result;
                    super.onNext(orderList);
                    hideLoader();
                    // a null or empty list leaves notifications alone; otherwise all of this app's
                    // shown notifications are cancelled and one dialog is shown per order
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

            // onNext and onError change views through binding, so observeOn must deliver on the UI
            // thread
            ApiClient.getRetrofit().create(ApiDetails.class).getDeliveyBoyAssignOrderList(o_2.y(this),
                    userID, o_2.D(this))
                    .subscribeOn(l.a.d0.a.b_3)
                    .observeOn(l.a.x.a.a.a())
                    .subscribe(orderObserver);
        }
    }

    public void showLoader() {
        binding.setLoading(Boolean.TRUE);
    }

    public void hideLoader() {
        binding.setLoading(Boolean.FALSE);
    }

    /**
     * reads the progress bar's actual visibility rather than the last value passed to setLoading
     */
    public boolean isLoaderVisible() {
        return binding.progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResult(String message, boolean needReload) {
        if (needReload) {
            // nothing is reloaded when no OrdersFragment is found
            OrdersFragment ordersFragment = (OrdersFragment) r().G(OrdersFragment.class.getSimpleName());
            if (ordersFragment != null) {
                ordersFragment.page = 1;
                ordersFragment.loadOrders();
            }
        }
    }

    @Override
    public void onLoading(String message, boolean needReload) {
        // same effect as onResult: a reload from page 1 only when needReload is true
        if (needReload) {
            OrdersFragment ordersFragment = (OrdersFragment) r().G(OrdersFragment.class.getSimpleName());
            if (ordersFragment != null) {
                ordersFragment.page = 1;
                ordersFragment.loadOrders();
            }
        }
    }
}
