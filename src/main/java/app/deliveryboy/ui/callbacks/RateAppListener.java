/*
 * Dialog button handler that dismisses the CustomDialog and opens the Play Store details page for
 * this app's package name. The page is launched with request code 104, so the result comes back to
 * HomeActivity's onActivityResult under that code.
 */
package app.deliveryboy.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import i.i.a.dialog.CustomDialog;

public class RateAppListener implements CustomDialog.ButtonClickListener{

    public final HomeActivity activity;

    public RateAppListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismiss();
        activity.startActivityForResult(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())),
                104);
    }
}
