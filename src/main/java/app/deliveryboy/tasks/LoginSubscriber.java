/*
 * Handles the login reply for LoginActivity. On success it stores the user's flags and profile
 * fields in the "userPreference" preferences, updates the device token and toasts the
 * login-success message. It then starts HomeActivity as a fresh task and finishes the login
 * screen. A failed reply toasts the server message, and errors toast the exception message. Every
 * path ends by clearing the activity's loading flag.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.LoginActivity;
import com.lorvilia.mobikul.deliveryboy.models.loginPage.LoginPageResponseData;

public class LoginSubscriber extends ResponseObserver {

    /**
     * Its context must be the LoginActivity, since it is cast for the binding and for finish().
     */
    public final LoginContextHolder holder;

    public LoginSubscriber(LoginContextHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.showToast(holder.context, e.getMessage(), Toast.LENGTH_SHORT);
        ((LoginActivity) holder.context).binding.setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        // A reply that is not LoginPageResponseData throws ClassCastException and leaves loading
        // set.
        LoginPageResponseData loginResponse = (LoginPageResponseData) o;
        super.onNext(loginResponse);
        if (loginResponse.isSuccess()) {
            // A failure while writing preferences is only printed and login still goes on to the
            // home screen. If the exception comes before apply(), none of these values are saved.
            try {
                SharedPreferences.Editor editor = AppUtils.getPrefsEditor(holder.context, "userPreference");
                // These keys form the stored session; LogoutListener clears the whole
                // "userPreference" file on a successful logout.
                editor.putBoolean("isLoggedIn", true);
                editor.putBoolean("isAdmin", loginResponse.isAdmin());
                editor.putBoolean("isSeller", loginResponse.isSeller());
                editor.putBoolean("isDeliveryBoy", loginResponse.isDeliveryBoy());
                editor.putString("userId", loginResponse.getId());
                editor.putString("userOwnerId", loginResponse.getOwnerId());
                editor.putString("userName", loginResponse.getName());
                editor.putString("userAvatar", loginResponse.getAvatar());
                editor.putString("userEmail", loginResponse.getEmail());
                editor.putString("userMobile", loginResponse.getMobile());
                editor.putString("userVehicleType", loginResponse.getVehicleType());
                editor.putString("userVehicleNumber", loginResponse.getVehicleNumber());
                editor.putBoolean("deliveryBoyOnline", loginResponse.getOnlineStatus());
                // apply() writes asynchronously, so the values may still be pending when
                // HomeActivity starts.
                editor.apply();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            AppUtils.updateDeviceToken(holder.context);
            AppUtils.showToast(holder.context, holder.context.getString(R.string.login_successful_message), Toast.LENGTH_SHORT);
            Intent intent = new Intent(holder.context, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes the login screen and any earlier activities from
            // the task, so Back cannot return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            holder.context.startActivity(intent);
            ((LoginActivity) holder.context).finish();
        } else {
            AppUtils.showToast(holder.context, loginResponse.message, Toast.LENGTH_SHORT);
        }
        ((LoginActivity) holder.context).binding.setLoading(false);
    }

}
