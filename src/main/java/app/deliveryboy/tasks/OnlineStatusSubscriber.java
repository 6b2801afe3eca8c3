/*
 * Handles the reply to an online-status change made from the delivery boy details screen. On
 * success it saves the opposite of the online value it was built with and shows that value on the
 * screen. Both errors and replies hide the HomeActivity loader.
 */
package app.deliveryboy.tasks;

import android.content.Context;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class OnlineStatusSubscriber extends ResponseObserver {

    public final ProfileHolder holder;
    /**
     * The status before the toggle: a success saves !online, so a value of true ends as offline.
     */
    public final boolean online;

    public OnlineStatusSubscriber(ProfileHolder holder, Context context, boolean online) {
        super(context);
        this.holder = holder;
        this.online = online;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // the activity's context: a settings screen left while the request ran has none
        ((HomeActivity) context).hideLoader();
    }

    @Override
    public void onNext(Object o) {
        // A reply that is not a BaseModel throws ClassCastException before the loader is hidden.
        BaseModel setOnlineStatusResponse = (BaseModel) o;
        super.onNext(setOnlineStatusResponse);
        if (setOnlineStatusResponse.isSuccess()) {
            AppUtils.saveOnlineStatus(context, !online);
            holder.profileFragment.binding.data.setOnlineStatus(!online);
        }
        ((HomeActivity) context).hideLoader();
    }
}
