/*
 * Shows one order, named by the incrementId intent extra, by fetching its details and binding them
 * into the layout and three lists: items, totals and comments. The same load runs in onCreate and
 * again whenever a matching local broadcast arrives while the screen is resumed; that receiver is
 * registered only for admin or seller users. The screen can also open the notifications panel as a
 * fragment over its layout. It finishes with RESULT_OK when a successful result for this order is
 * reported, and it starts a call or dial to the customer once a phone-permission request is
 * answered.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderDetailsResponseData;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.CommentAdapter;
import app.adapter.ItemAdapter;
import app.adapter.TotalAdapter;
import app.databinding.OrderDetailsBinding;
import app.delivery.ui.NotificationsFragment;
import app.network.ApiClient;
import app.network.ResponseObserver;
import app.deliveryboy.tasks.ContextHolder;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderDetailsActivity extends LocationActivity implements NotificationsFragment.OnNotificationsClosedListener {
    /**
     * Holds the last successful details response. It stays null until one arrives, and the
     * permission handler reads the customer's phone number from it.
     */
    public OrderDetailsResponseData orderDetails;
    public OrderDetailsBinding binding;
    public String incrementId;

    /**
     * Overlays NotificationsFragment on main_layout and adds it to the back stack, so back removes
     * it. The fragment reports closing through onNotificationsClosed, which restores the order
     * title. commitAllowingStateLoss lets the commit go through even after the activity state has
     * been saved.
     */
    @Override
    public void openNotifications() {
        setActionBarTitle(getString(R.string.notifications));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.closeListener = this;
        transaction.add(R.id.main_layout, fragment, NotificationsFragment.class.getSimpleName());
        transaction.addToBackStack(NotificationsFragment.class.getSimpleName() + "backstack");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details);
        incrementId = getIntent().getStringExtra("incrementId");
        setActionBarTitle(String.format(getString(R.string.order_x), incrementId));
        loadOrderDetails();
    }

    /**
     * Requests the order as the current user. isDeliveryboy is 1 or 0, and an admin sends "0" as
     * userId while others send their own id. isSeller is 1 for sellers and null otherwise, and
     * Retrofit leaves a null query value out of the URL. The request runs on io and its result
     * arrives on the main thread.
     */
    public void loadOrderDetails() {
        binding.setLoading(true);
        ApiClient.getRetrofit().create(ApiDetails.class)
                .getDeliveryBoyOrderDetails(AppUtils.getStoreId(this),
                        AppUtils.getUserEmail(this),
                        AppUtils.isDeliveryBoy(this) ? 1 : 0,
                        AppUtils.isAdmin(this) ? "0" : AppUtils.getUserId(this),
                        incrementId,
                        AppUtils.getScreenWidth(),
                        AppUtils.isSeller(this) ? Integer.valueOf(1) : null,
                        AppUtils.getUserOwnerId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<OrderDetailsResponseData>(this) {
                    @Override
                    public void onNext(OrderDetailsResponseData orderDetails) {
                        super.onNext(orderDetails);
                        binding.setLoading(false);
                        // A failed response only clears the loading flag, so any details and lists
                        // from an earlier load stay on screen.
                        if (orderDetails.isSuccess()) {
                            OrderDetailsActivity.this.orderDetails = orderDetails;
                            binding.setOrderDetails(orderDetails);
                            binding.setContextHolder(new ContextHolder(OrderDetailsActivity.this));
                            binding.items.setAdapter(new ItemAdapter(OrderDetailsActivity.this, OrderDetailsActivity.this.orderDetails.getItemList()));
                            // Reloads reuse the same RecyclerView, so the divider is added only
                            // once; without this check each refresh would stack another divider.
                            if (binding.items.getItemDecorationCount() == 0) {
                                binding.items.addItemDecoration(new DividerItemDecoration(OrderDetailsActivity.this, DividerItemDecoration.VERTICAL));
                            }
                            // All three lists have nested scrolling turned off, so they do not
                            // take part in their parent's nested scrolling.
                            binding.items.setNestedScrollingEnabled(false);
                            binding.totals.setAdapter(new TotalAdapter(OrderDetailsActivity.this, OrderDetailsActivity.this.orderDetails.getTotals()));
                            binding.totals.setNestedScrollingEnabled(false);
                            binding.commentsRv.setNestedScrollingEnabled(false);
                            binding.commentsRv.setAdapter(new CommentAdapter(OrderDetailsActivity.this, OrderDetailsActivity.this.orderDetails.getCommentList()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.setLoading(false);
                    }
                });
    }

    /**
     * Finishes with RESULT_OK and the launching intent only when the reported order is this one
     * and it succeeded; every other result is ignored.
     */
    @Override
    public void onResult(String orderId, boolean isSuccessful) {
        if (isSuccessful && incrementId.equals(orderId)) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onNotificationsClosed() {
        setActionBarTitle(String.format(getString(R.string.order_x), incrementId));
    }

    /**
     * When the screen was opened from a notification, HomeActivity is started with CLEAR_TOP and
     * this screen is finished before the normal back handling runs, so back leads to the home
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("fromNotification")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onLoading(String action, boolean isLoading) {
    }

    /**
     * Unregisters the receiver under the same admin-or-seller test that registered it in onResume,
     * so each registration is matched by one removal.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this);
        if (AppUtils.isAdmin(this)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        } else if (AppUtils.isSeller(this)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isAdmin(this)) {
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("on-notification-received"));
        } else if (AppUtils.isSeller(this)) {
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("on-notification-received"));
        }
    }

    /**
     * Reloads the details only when the broadcast's incrementId equals this order's; broadcasts
     * about other orders are ignored.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otherOrderId = intent.getStringExtra("incrementId");
            if (incrementId.equals(otherOrderId)) {
                loadOrderDetails();
            }
        }
    };

    /**
     * Handles request code 2001. If the permission was granted, it checks CALL_PHONE once more,
     * returns without doing anything if it is not held, and otherwise places the call directly
     * with ACTION_CALL. If the permission was denied or the result is empty, it opens the dialer
     * prefilled with the customer's number through ACTION_DIAL. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 2001:
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Intent it = new Intent(Intent.ACTION_CALL);
                    it.setData(Uri.parse("tel:" + orderDetails.getCustomerTelephone()));
                    startActivity(it);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 2001) {
            Intent it = new Intent(Intent.ACTION_DIAL);
            it.setData(Uri.parse("tel:" + orderDetails.getCustomerTelephone()));
            startActivity(it);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
