/*
 * Receives Firebase data messages and handles each by its notificationType. Depending on the type,
 * it builds an activity intent, sends a local broadcast, or both, and it stores order-related
 * messages in the notification database. A system notification is posted only when an intent was
 * built. onMessageReceived chooses the path using the type and the AppUtils login and admin
 * checks. saveNotification raises the stored count and writes a TimedRecord, and showNotification
 * builds the PendingIntent, the channel and an optional banner picture. For new-order and
 * unassigned-order messages, LocationActivity.sessionTag decides whether open screens get a
 * broadcast; DeliveryBoyApplication sets it when the process starts and stops.
 */
package com.lorvilia.mobikul.deliveryboy.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.constants.ClientIds;
import app.deliveryboy.ui.NotificationDbHelper;
import i.i.a.b.q.records.TimedRecord;
import app.network.ApiClient;
import app.notifications.NotificationSubscriber;
import app.deliveryboy.ui.callbacks.LocationActivity;
import com.gofastgo.android.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.activities.SplashScreenActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FCMMessageReceiverService extends FirebaseMessagingService {

    /**
     * The channel is created with this id on Android O and above, and every notification is built
     * with the same id. They must match, because on O and above a notification posted to a channel
     * that does not exist is not shown.
     */
    public String notificationChannelId = "default";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            // Messages with an empty data map are ignored.
            if (data.size() > 0) {
                String id = data.get("id");
                String title = data.get("title");
                String body = data.get("body");
                // A missing notificationType leaves this null, so the switch below throws a
                // NullPointerException. The outer catch logs it and nothing is shown.
                String notificationType = data.get("notificationType");

                // This stays null on every path that must not post a system notification. Only a
                // non-null intent reaches showNotification.
                Intent intent = null;
                switch (notificationType) {
                    // Chat messages skip the login check. The payload id is passed as the other
                    // user's id, and title is added as their name only when the current user is
                    // not a delivery boy.
                    case "chat": {
                        String otherPersonaAccountType = data.get("accountType");
                        String senderId = data.get("senderId");
                        intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("accountType", otherPersonaAccountType);
                        intent.putExtra("userId", id);
                        if (!AppUtils.isDeliveryBoy(this))
                            intent.putExtra("userName", title);

                        break;
                    }
                    // Both order-status types share this branch.
                    case "orderAcceptanceStatus":
                    case "orderStatus": {
                        // When either check fails, intent stays null, so nothing is saved,
                        // broadcast or shown.
                        if (AppUtils.isLoggedIn(this) && AppUtils.isAdmin(this)) {
                            String incrementId = data.get("incrementId");
                            String status = data.get("status");

                            intent = new Intent(this, OrderDetailsActivity.class);
                            intent.putExtra("incrementId", incrementId);

                            // The count and the record are written before the broadcast is sent,
                            // so receivers of the broadcast find them already stored.
                            saveNotification(id, notificationType, title, incrementId, status);

                            Intent pushNotification = new Intent("on-notification-received");
                            pushNotification.putExtra("fromNotification", true);
                            pushNotification.putExtra("incrementId", incrementId);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                        }
                        break;
                    }
                    case "deliveryBoyNewOrder": {
                        if (AppUtils.isLoggedIn(this) && !AppUtils.isAdmin(this)) {
                            String incrementId = data.get("incrementId");
                            String status = data.get("status");

                            // In the foreground, open screens get a broadcast and intent stays
                            // null, so no system notification is posted. In the background, the
                            // notification opens SplashScreenActivity with the incrementId.
                            if (LocationActivity.sessionTag.equals("foreground")) {
                                Intent pushNotification = new Intent("on-information-received");
                                pushNotification.putExtra("fromNotification", true);
                                pushNotification.putExtra("incrementId", incrementId);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                            } else {
                                intent = new Intent(this, SplashScreenActivity.class);
                                intent.putExtra("incrementId", incrementId);
                            }

                            saveNotification(id, notificationType, title, incrementId, status);
                        } else {
                            // When the checks fail, a notification is still posted. It opens
                            // SplashScreenActivity without an incrementId, and nothing is saved.
                            intent = new Intent(this, SplashScreenActivity.class);
                        }

                        break;
                    }
                    // This case never sets intent, so it never posts a system notification. In the
                    // background it only saves the record.
                    case "orderUnassigned": {
                        if (AppUtils.isLoggedIn(this) && !AppUtils.isAdmin(this)) {
                            String incrementId = data.get("incrementId");
                            String status = data.get("status");

                            if (LocationActivity.sessionTag.equals("foreground")) {
                                Intent pushNotification = new Intent("on-unassigned-order-received");
                                pushNotification.putExtra("fromNotification", true);
                                pushNotification.putExtra("incrementId", incrementId);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                            }

                            saveNotification(id, notificationType, title, incrementId, status);
                        }

                        break;
                    }
                    default:
                        break;
                }

                // A missing banner_url is passed on as an empty string, which showNotification
                // treats as no banner.
                String bannerUrl = data.get("banner_url");

                if (intent != null) {
                    // These extras go on every intent that reaches this point, so the opened
                    // activity can tell it came from a notification and which one.
                    intent.putExtra("notificationType", notificationType);
                    intent.putExtra("fromNotification", true);
                    intent.putExtra("notificationId", id);

                    showNotification(title, body, bannerUrl == null ? "" : bannerUrl, id, intent);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing field that makes a call throw, is logged and the
            // message is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        AppUtils.updateDeviceToken(this);
        ApiDetails apiDetails = ApiClient.getRetrofit().create(ApiDetails.class);
        // The upload runs on an IO thread, and its result is delivered to NotificationSubscriber
        // on the main thread.
        apiDetails.uploadToken(AppUtils.getStoreId(this), token, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotificationSubscriber(this, this));

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();

        // Subscribe to all topics
        for (String topic : ClientIds.CLIENT_IDS) {
            // This runs on every token refresh. Subscribing again to a topic the device already
            // follows has no further effect.
            messaging.subscribeToTopic(topic);
        }
    }

    /**
     * Raises the stored notification count by one, then stores a record stamped with the
     * current time. Any exception is only logged.
     */
    public final void saveNotification(String id, String type, String title, String incrementId, String status) {
        try {
            // Example: a stored count of 4 becomes 5 before the record is written. If the database
            // write then throws, the count stays at 5 and the catch only logs the error.
            AppUtils.saveNotificationCount(this, AppUtils.getNotificationCount(this) + 1);
            TimedRecord record = new TimedRecord(id, type, title, incrementId, status, System.currentTimeMillis());

            // A new helper is opened for each record and closed after the write.
            NotificationDbHelper helper = new NotificationDbHelper(this);
            helper.saveNotification(record);
            helper.close();
            // open screens redraw their bell badge with the new count
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("on-notification-count-changed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNotification(String title, String body, String bannerUrl, String notificationId, Intent intent) {
        // If the target activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
        // activities above it and reuses that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT, the PendingIntent can be sent only once. Each notification id gets its
        // own request code, so each opens its own order with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId.hashCode() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Setting up Notification channels for android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // IMPORTANCE_HIGH lets the notification appear as a heads-up. Creating a channel that
            // already exists keeps the user's settings for it, so it is safe to repeat this on
            // every call.
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "All Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            List<NotificationChannel> channelList = new ArrayList<>();
            channelList.add(notificationChannel);
            notificationManager.createNotificationChannels(channelList);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_app);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setLargeIcon(largeIcon);
        notificationBuilder.setAutoCancel(true);
        // Priority and sound take effect only below Android O. From O on, the channel's importance
        // and sound apply instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        try {
            // The banner is downloaded and decoded on the calling thread. If fetching or decoding
            // fails, the error is logged and the notification goes out without the big picture.
            if (!bannerUrl.isEmpty()) {
                bigPictureStyle.bigPicture(BitmapFactory.decodeStream((InputStream) new URL(bannerUrl).getContent()));
                notificationBuilder.setStyle(bigPictureStyle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is the hash of the payload id, so a later message with the same id replaces the
        // earlier notification. A null id has already thrown at the request code above, and
        // onMessageReceived catches it.
        notificationManager.notify(notificationId.hashCode() /* ID of notification */, notificationBuilder.build());
    }
}
