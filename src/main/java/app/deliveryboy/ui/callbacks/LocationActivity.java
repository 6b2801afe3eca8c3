/*
 * Base activity for the app's screens that, for a logged-in delivery boy, registers
 * network-provider location updates once per process, saves each fix and sends it to the server.
 * Process-wide state sits in the static locationManager and locationOwner: onCreate starts updates
 * only while locationManager is null, startLocationUpdates and the permission callback set or
 * clear both fields, and onDestroy unregisters them. Each instance also picks its theme by role,
 * joins the application's resultListeners, shows order dialogs and refreshes the notification
 * badge from local broadcasts while resumed, and leaves openNotifications to subclasses.
 */
package app.deliveryboy.ui.callbacks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.helpers.DeliveryBoyApplication;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.util.AppUtils;
import app.databinding.mapper.OrderReceiveAlertDialog;
import app.callback.ResultListener;
import app.deliveryboy.ui.LocationSettingsListener;
import app.deliveryboy.ui.DialogCancelListener;
import app.network.ApiClient;
import app.network.ResponseObserver;
import i.i.a.dialog.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Dispatcher;

/**
 * Helper class to handle location updates when the user is logged in,
 * otherwise location updates are not required.
 */
public abstract class LocationActivity extends AppCompatActivity implements LocationListener, ResultListener {

    public static String sessionTag = "background";

    /**
     * Shared by every instance. A null value means no updates are registered or requested in this
     * process, and that is the condition that lets onCreate start them.
     */
    public static LocationManager locationManager;
    /**
     * The activity that set locationManager and whose listener gets the updates.
     */
    public static LocationActivity locationOwner;
    public boolean delayedUpdate = false;  // delay location update by thirty seconds
    public CustomDialog dialog;
    public Toast toast;
    /**
     * Disposed in onDestroy; anything added to a disposed CompositeDisposable is disposed at once
     * instead of being kept.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onLocationChanged(Location location) {
        // A failure while handling the fix here is only printed, so the callback never throws; the
        // delayed runnable runs later, outside this try.
        try {
            // When true, saving and sending both wait 30000 ms; when false, both happen
            // immediately inside the callback.
            if (delayedUpdate) {
                // The no-argument Handler uses the looper of the delivering thread, which is the
                // thread that registered the updates in startLocationUpdates.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AppUtils.saveLocation(LocationActivity.this,
                                String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()));
                        // updateLocation only calls updateDeliveryBoyLocation on the same
                        // activity, so both branches end in the same request.
                        updateLocation(LocationActivity.this);
                    }
                }, 30000);
            } else {
                AppUtils.saveLocation(this,
                        String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()));
                updateDeliveryBoyLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Admins and sellers get AdminTheme and everyone else gets DeliveryBoyTheme; applyStyle
        // with force true lets the style's values replace the ones already in the theme.
        if ((AppUtils.isAdmin(this) || AppUtils.isSeller(this))) {
            getTheme().applyStyle(R.style.AdminTheme, true);
        } else {
            getTheme().applyStyle(R.style.DeliveryBoyTheme, true);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Because of the null check, only the first such activity in the process registers; later
        // screens reuse that registration until onDestroy or a permission refusal clears the
        // field.
        if (AppUtils.isLoggedIn(this) && AppUtils.isDeliveryBoy(this) && locationManager == null) {
            startLocationUpdates();
        }
        ((DeliveryBoyApplication) getApplication()).resultListeners.add(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_menu, menu);
        // The notification item's icon must be a LayerDrawable or this cast throws; it is rebuilt
        // with the current count each time invalidateOptionsMenu runs.
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.menu_item_notification).getIcon();
        AppUtils.setBadgeCount(this, icon, AppUtils.getNotificationCount(this));
        return true;
    }

    //Initialise Activity on Resume and Register Broadcast
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so order and badge broadcasts are handled only
        // while this screen is in the foreground, and each register has one matching unregister.
        LocalBroadcastManager.getInstance(this).registerReceiver(orderReceiver,
                new IntentFilter("on-information-received"));
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver,
                new IntentFilter("on-notification-count-changed"));
        // pushes saved while this screen was away show on the bell
        invalidateOptionsMenu();

        AppUtils.setAppLocale(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(orderReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
    }

    /**
     * A saved push changed the notification count: the menu is rebuilt, so the bell shows it.
     */
    public BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidateOptionsMenu();
        }
    };

    /**
     * Each "on-information-received" broadcast opens the order dialog for its "incrementId" extra
     * with isOrderCancel false; a missing extra yields null, which makes the tag end in "null".
     */
    public BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String increment_id = intent.getStringExtra("incrementId");
            showOrderCancelDialog(increment_id, false);
        }
    };

    /**
     * Called from onOptionsItemSelected when the notification menu item is tapped.
     */
    public abstract void openNotifications();

    /**
     * Reaches every listener in resultListeners, which each activity joins in onCreate and leaves in
     * onDestroy. isLoading chooses onLoading over onResult.
     */
    public void notifyOrderListeners(String incrementId, boolean isSuccess, boolean isLoading) {
        for (ResultListener listener : ((DeliveryBoyApplication) getApplication()).resultListeners) {
            if (isLoading) {
                listener.onLoading(incrementId, isSuccess);
            } else {
                listener.onResult(incrementId, isSuccess);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed after logout, and when the activity that receives them goes (a store
        // switch, a recreation), so the next screen of a signed-in delivery boy starts them again.
        if ((!AppUtils.isLoggedIn(this) || locationOwner == this) && locationManager != null) {
            // The listener passed must be the one that was registered, which is locationOwner;
            // this activity is used only when no owner is recorded.
            locationManager.removeUpdates(locationOwner != null ? locationOwner : this);
            // cleared so the next delivery-boy login in this process starts updates again
            locationManager = null;
            locationOwner = null;
        }
        disposables.dispose();
        new Dispatcher().cancelAll();
        ((DeliveryBoyApplication) getApplication()).resultListeners.remove(this);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Each dialog is tagged with the class's simple name plus incrementId, e.g. "1042" gives
     * "OrderReceiveAlertDialog1042". A second call for the same order therefore replaces the first
     * dialog instead of stacking another. isOrderCancel travels in the "delivey_boy_order_cancel"
     * argument.
     */
    public void showOrderCancelDialog(String incrementId, boolean isOrderCancel) {
        OrderReceiveAlertDialog alert = (OrderReceiveAlertDialog)
                getSupportFragmentManager().findFragmentByTag(OrderReceiveAlertDialog.class.getSimpleName()
                        + incrementId);
        if (alert == null) {
            OrderReceiveAlertDialog alertdialog = new OrderReceiveAlertDialog();
            Bundle arg = new Bundle();
            alertdialog.setArguments(arg);

            arg.putString("incrementId", incrementId);
            arg.putBoolean("delivey_boy_order_cancel", isOrderCancel);
            alertdialog.setCancelable(false);
            // Before show, the DialogFragment has not built its Dialog, so getDialog normally
            // returns null; the fragment's setCancelable is what stops back presses and outside
            // taps from dismissing it.
            Dialog dialog = alertdialog.getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            alertdialog.show(getSupportFragmentManager(),
                    OrderReceiveAlertDialog.class.getSimpleName()
                            + incrementId);
        } else {
            // Remove the dialog already shown for this order before showing a new one
            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                throw null;
            }
            // The removal is committed before show queues its own transaction, so the old dialog
            // leaves before the new one with the same tag is added.
            FragmentTransaction removeFragment = fm.beginTransaction();
            removeFragment.remove(alert);
            removeFragment.commit();
            OrderReceiveAlertDialog alertdialog = new OrderReceiveAlertDialog();
            Bundle arg = new Bundle();
            alertdialog.setArguments(arg);
            arg.putString("incrementId", incrementId);
            arg.putBoolean("delivey_boy_order_cancel", isOrderCancel);
            alertdialog.setCancelable(false);
            Dialog dialog = alertdialog.getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            alertdialog.show(getSupportFragmentManager(),
                    OrderReceiveAlertDialog.class.getSimpleName()
                            + incrementId);
        }
    }

    /**
     * Sends the store id, user id and stored coordinates to setDeliveryBoyLocation. The request
     * runs on the io scheduler and the observer is called on the main thread. Coordinates are read
     * back as strings from the "userPreference" preferences, with "0.0" when a key is missing.
     */
    public final void updateDeliveryBoyLocation() {
        ResponseObserver subscriber = new ResponseObserver(this) {
            @Override
            public void onNext(Object o) {
                // The response must be a BaseModel for this cast.
                BaseModel model = (BaseModel) o;
                super.onNext(model);
                if (model.isSuccess()) {

                }
            }

            // Failed location updates are ignored; only the touch block set on subscribe is lifted
            @Override
            public void onError(Throwable error) {
                AppUtils.clearWindowFlag(LocationActivity.this);
            }
        };

        ApiClient.getRetrofit().create(ApiDetails.class)
                .setDeliveryBoyLocation(
                        AppUtils.getStoreId(this),
                        AppUtils.getUserId(this),
                        getSharedPreferences("userPreference", MODE_PRIVATE).getString("userLatitude", "0.0"),
                        getSharedPreferences("userPreference", MODE_PRIVATE).getString("userLongitude", "0.0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Empty defaults, so a subclass overrides only the ResultListener callbacks it needs;
     * notifyOrderListeners calls them on every registered activity.
     */
    @Override
    public void onResult(String response, boolean isSuccess) {

    }

    @Override
    public void onLoading(String response, boolean isSuccess) {

    }

    /**
     * Static entry used by the delayed runnable in onLocationChanged.
     */
    public static void updateLocation(final LocationActivity activity) {
        activity.updateDeliveryBoyLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home is the action-bar up arrow enabled in onCreate and acts as back; the super call
        // still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_notification) {
            openNotifications();
        }
        return super.onOptionsItemSelected(item);
    }

    // Start repetitive location updates
    public final void startLocationUpdates() {
        // Assigned before the permission check, so the static field is set while this call waits
        // for permission; a refusal clears it again.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationOwner = this;
        // Without fine location permission nothing is registered and the method returns. The
        // answer arrives in onRequestPermissionsResult under 1001, which calls this method again
        // if permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
            }
            return;

        }
        // Storage permission is requested under 1002 only on API 23 and up, where runtime requests
        // exist, and it does not stop the location setup below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
            }
        }
        // With GPS off, a non-cancelable alert offers OK through LocationSettingsListener and
        // Cancel through DialogCancelListener. Execution continues either way, and
        // network-provider updates are registered with no minimum time and a minimum distance of
        // 500 meters between fixes.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder;
            // AlertDialogTheme is applied only on Lollipop and later; older versions use the
            // default dialog style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setMessage(R.string.GPS_alert);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new LocationSettingsListener(this));
            builder.setNegativeButton(R.string.cancel, new DialogCancelListener());
            builder.create().show();
        }
        // Request location updates from the network provider
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 0L, 500.0f, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 1001 is handled here; any other code gets just the super call.
        switch (requestCode) {
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Calling again reassigns both static fields to this activity and, with
                    // permission now granted, goes on to register the updates.
                    startLocationUpdates();
                } else {
                    Toast.makeText(this,
                            R.string.error_please_provide_permission_to_get_location,
                            Toast.LENGTH_SHORT).show();
                    // nothing was registered: the next screen asks again
                    locationManager = null;
                    locationOwner = null;
                    // When this finished activity is destroyed, locationManager is already null,
                    // so onDestroy removes nothing.
                    finish();
                }
                return;
            }
        }
    }
}
