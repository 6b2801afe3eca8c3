/*
 * Runs when the logout dialog's button is pressed: it dismisses the dialog, shows the HomeActivity
 * loader and sends two requests. Both run on the IO scheduler and are observed on the main thread.
 * The first removes the device's messaging token through a cloud function and reports to a
 * BaseModelSubscriber. Only the second, the server request, hides the loader; on success it also
 * clears the "userPreference" preferences and restarts at LoginActivity.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import app.util.AppUtils;
import app.deliveryboy.ui.BaseModelSubscriber;
import i.i.a.dialog.CustomDialog;
import app.network.ApiClient;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.LoginActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class LogoutListener implements CustomDialog.ButtonClickListener {

    /**
     * Supplies the context, which must be a HomeActivity because it is cast for the loader calls.
     */
    public final NavigationHelper navigator;

    public LogoutListener(NavigationHelper navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismiss();
        ((HomeActivity) navigator.context).showLoader();
        Context context = navigator.context;
        //TOKEN DELETE FROM CLOUD
        BaseModelSubscriber deleteTokenSubscriber = new BaseModelSubscriber(context);
        // The function base address comes from the delivery.functionsUrl system property, with a
        // built-in fallback when the property is unset.
        final String connectionUrl = System.getProperty("delivery.functionsUrl", "https://functions.example") + "/deleteTokenFromDataBase";

        String user_id = "";
        if (AppUtils.isSeller(context)) {
            user_id = AppUtils.getUserId(context);
        } else if (AppUtils.isDeliveryBoy(context)) {
            user_id = AppUtils.getUserId(context);
        } else {
            user_id = AppUtils.getUserId(context);
        }
        // The cloud request reports to deleteTokenSubscriber and does not hold back or gate the
        // server request below.
        ApiClient.getRetrofit().create(ApiDetails.class).deleteTokenFromCloud(connectionUrl, AppUtils.getStoreId(context), user_id, FirebaseInstanceId.getInstance().getToken(), "delivery", "android")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(deleteTokenSubscriber);

        context = navigator.context;
        // The token is fetched again here for the server request; the cloud request read it on its
        // own.
        String token = FirebaseInstanceId.getInstance().getToken();
        ResponseObserver responseObserver = new ResponseObserver(navigator.context) {
            @Override
            public void onError(Throwable e) {
                // An error only hides the loader, so the user stays logged in and the preferences
                // are kept.
                super.onError(e);
                ((HomeActivity) navigator.context).hideLoader();
            }

            @Override
            public void onNext(Object o) {
                BaseModel logoutResponse = (BaseModel) o;
                super.onNext(logoutResponse);
                ((HomeActivity) navigator.context).hideLoader();

                // A null reply gives neither a toast nor navigation, though the loader is already
                // hidden.
                if (logoutResponse != null && logoutResponse.isSuccess()) {
                    SharedPreferences.Editor editor = AppUtils.getPrefsEditor(navigator.context, "userPreference");
                    // commit() writes synchronously, so the session is cleared before
                    // LoginActivity starts.
                    editor.clear().commit();
                    Intent intent = new Intent(navigator.context, LoginActivity.class);
                    // The flags clear the task so Back cannot return to the home screen after
                    // logout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    navigator.context.startActivity(intent);
                } else if (logoutResponse != null) {
                    Toast.makeText(navigator.context, logoutResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        };
        ApiClient.getRetrofit().create(ApiDetails.class).deleteTokenFromServer(AppUtils.getStoreId(context), token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(responseObserver);
    }

}
