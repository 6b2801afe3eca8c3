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

import h.h.e.g_2;
import h.h.e.i_2;

import app.util.o_2;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns FCM data messages into screens and broadcasts. A system notification is posted only when a
 * case below builds a target Intent. Otherwise the message is at most saved or broadcast.
 */
public class FCMMessageReceiverService extends FirebaseMessagingService {

    public String notificationChannelId = "default";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            int size = data.size();
            // Only the data payload is read. A message with an empty data map does nothing here.
            if (size > 0) {
                String id = data.get("id");
                String title = data.get("title");
                String body = data.get("body");
                String notificationType = data.get("notificationType");

                Intent intent = null;
                // A missing notificationType is null, and switching on a null String throws. The
                // catch below logs it and nothing is shown.
                switch (notificationType) {
                    case "chat": {
                        String otherPersonaAccountType = data.get("accountType");
                        String senderId = data.get("senderId");
                        intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("accountType", otherPersonaAccountType);
                        intent.putExtra("userId", id);
                        if (!o_2.H(this))
                            intent.putExtra("userName", title);

                        break;
                    }
                    case "orderAcceptanceStatus":
                    case "orderStatus": {
                        // When either o_2 check fails, intent stays null, so nothing is saved,
                        // broadcast or shown.
                        if (o_2.K(this) && o_2.G(this)) {
                            String incrementId = data.get("incrementId");
                            String status = data.get("status");

                            intent = new Intent(this, OrderDetailsActivity.class);
                            intent.putExtra("incrementId", incrementId);

                            saveNotification(id, notificationType, title, incrementId, status);

                            // In-process listeners for "on-notification-received" get the
                            // incrementId. This is sent alongside the system notification, not
                            // instead of it.
                            Intent pushNotification = new Intent("on-notification-received");
                            pushNotification.putExtra("fromNotification", true);
                            pushNotification.putExtra("incrementId", incrementId);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                        }
                        break;
                    }
                    case "deliveryBoyNewOrder": {
                        if (o_2.K(this) && !o_2.G(this)) {
                            String incrementId = data.get("incrementId");
                            String status = data.get("status");

                            // DeliveryBoyApplication sets sessionTag from the process lifecycle.
                            // In the foreground only a local broadcast goes out and intent stays
                            // null, so no system notification appears. In the background the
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
                            // When the o_2 checks fail, a notification is still posted. It opens
                            // SplashScreenActivity without an incrementId, and nothing is saved.
                            intent = new Intent(this, SplashScreenActivity.class);
                        }

                        break;
                    }
                    case "orderUnassigned": {
                        if (o_2.K(this) && !o_2.G(this)) {
                            String incrementId = data.get("incrementId");
                            String status = data.get("status");

                            // This case never builds an intent, so it never posts a system
                            // notification. It is only broadcast in the foreground, and saved.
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

                // banner_url is optional. Null becomes "", which makes showNotification skip the
                // big-picture style.
                String bannerUrl = data.get("banner_url");

                if (intent != null) {
                    // These common extras are added after the case-specific ones.
                    intent.putExtra("notificationType", notificationType);
                    intent.putExtra("fromNotification", true);
                    intent.putExtra("notificationId", id);

                    showNotification(title, body, bannerUrl == null ? "" : bannerUrl, id, intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token upload runs on the io scheduler, and its result is delivered on the main
        // thread.
        o_2.C0(this);
        ApiDetails apiDetails = ApiClient.getRetrofit().create(ApiDetails.class);
        apiDetails.uploadToken(o_2.y(this), token, "android")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NotificationSubscriber(this, this));

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();

        // Subscribe to all topics
        for (String topic : ClientIds.CLIENT_IDS) {
            // Every topic in ClientIds.CLIENT_IDS is subscribed again on each new token. The
            // asynchronous result is not checked.
            messaging.subscribeToTopic(topic);
        }
    }

    /**
     * Raises the count kept through o_2.s/o_2.i0 by one, then stores a record stamped with the
     * current time. Any exception is only logged.
     */
    public final void saveNotification(String id, String type, String title, String incrementId, String status) {
        try {
            o_2.i0(this, o_2.s(this) + 1);
            TimedRecord record = new TimedRecord(id, type, title, incrementId, status, System.currentTimeMillis());

            NotificationDbHelper helper = new NotificationDbHelper(this);
            helper.saveNotification(record);
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNotification(String title, String body, String bannerUrl, String notificationId, Intent intent) {
        // If the target activity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT, the PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Setting up Notification channels for android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists with the same values does nothing, so
            // repeating this per notification is allowed.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "All Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            List<NotificationChannel> channelList = new ArrayList<>();
            channelList.add(notificationChannel);
            notificationManager.createNotificationChannels(channelList);
        }
        i_2 notificationBuilder = new i_2(this, notificationChannelId);
        notificationBuilder.u.icon = R.drawable.ic_app;
        notificationBuilder.e(title);
        notificationBuilder.d(body);
        notificationBuilder.f(largeIcon);
        notificationBuilder.c(true);
        notificationBuilder.o = 1;
        notificationBuilder.g(defaultSoundUri);
        notificationBuilder.f = pendingIntent;
        notificationBuilder.i = 1;

        g_2 bigPictureStyle = new g_2();
        try {
            // The banner is fetched synchronously. If the fetch or decode throws, the notification
            // is still posted, without the big-picture style.
            if (!bannerUrl.isEmpty()) {
                bigPictureStyle.c = BitmapFactory.decodeStream((InputStream) new URL(bannerUrl).getContent());
                notificationBuilder.h(bigPictureStyle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is the hash of the payload id, so a later message with the same id replaces the
        // earlier notification. A null id throws here, and onMessageReceived catches it.
        notificationManager.notify(notificationId.hashCode() /* ID of notification */, notificationBuilder.a());
    }
}
