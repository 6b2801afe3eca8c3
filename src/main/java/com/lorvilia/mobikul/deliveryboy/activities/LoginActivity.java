/*
 * Login screen that hides the action bar, binds a fresh ObservableLabels view model and a
 * LoginContextHolder presenter, and exits only on a second back press.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.gofastgo.android.R;

import androidx.databinding.DataBindingUtil;

import app.util.AppUtils;
import app.databinding.TextInputBinding;
import app.deliveryboy.tasks.LoginContextHolder;
import i.i.a.b.q.observable.ObservableLabels;
import app.deliveryboy.ui.callbacks.LocationActivity;

public class LoginActivity extends LocationActivity {
    public TextInputBinding binding;
    public long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // the action bar may be null, so it is hidden only when it is present
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding.setViewModel(new ObservableLabels());
        binding.setPresenter(new LoginContextHolder(this));
    }

    @Override
    public void openNotifications() {

    }

    @Override
    public void onBackPressed() {
        long t = System.currentTimeMillis();
        // A press 2000 ms or less after the previous toast finishes the activity; a slower press
        // shows the toast again and restarts the window.
        if (t - lastBackPressTime > 2000) {
            lastBackPressTime = t;

            AppUtils.showToast(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT);
        } else {
            this.finish();
        }
    }
}
