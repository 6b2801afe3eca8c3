/*
 * Shows a splash layout and applies the saved app locale. After three seconds it routes to the
 * home screen if the user is logged in, or to the login screen otherwise, starting the next screen
 * in a fresh task.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gofastgo.android.R;

import app.util.AppUtils;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Created on the main thread, so the delayed runnable also runs there.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
        AppUtils.setAppLocale(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToNextScreen(SplashScreenActivity.this);
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // a splash left by back or recreated on rotation starts no screen later
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The notification extras are forwarded to HomeActivity only when both incrementId and
     * fromNotification are present. NEW_TASK combined with CLEAR_TASK empties the task, so
     * pressing back on the next screen cannot return to the splash.
     */
    public static void navigateToNextScreen(SplashScreenActivity activity) {
        Intent intent;
        if (AppUtils.isLoggedIn(activity)) {
            intent = new Intent(activity, HomeActivity.class);
            if(activity.getIntent().hasExtra("incrementId") && activity.getIntent().hasExtra("fromNotification")){
                intent.putExtra("incrementId", activity.getIntent().getStringExtra("incrementId"));
                intent.putExtra("fromNotification", true);
            }
        } else {
            intent = new Intent(activity, LoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
