/*
 * Observes a network response for the notification service. Each value is cast to BaseModel and
 * passed to the base observer. Errors are swallowed without calling the base handler.
 */
package app.notifications;

import android.content.Context;

import com.lorvilia.mobikul.deliveryboy.firebase.FCMMessageReceiverService;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.network.ResponseObserver;

public class NotificationSubscriber extends ResponseObserver {

    public NotificationSubscriber(FCMMessageReceiverService notificationService, Context context) {
        super(context);
    }

    @Override
    public void onNext(Object o) {
        // The cast throws if the response is not a BaseModel.
        super.onNext((BaseModel) o);
    }

    // Errors are ignored.
    @Override
    public void onError(Throwable e) {

    }
}
