package com.lorvilia.mobikul.deliveryboy.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.gofastgo.android.R;

import h.k.f;

import app.util.o_2;
import app.databinding.TextInputBinding;
import app.delivery.mobile.core.handlers.LoginHandler;
import i.i.a.b.q.observable.ObservableLabels;
import app.deliveryboy.ui.callbacks.LocationActivity;

public class LoginActivity extends LocationActivity {
    public TextInputBinding binding;
    public long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (TextInputBinding) f.f(this, R.layout.activity_login);
        // w() may be null, so e() is called only when it is present
        if (w() != null) {
            w().e();
        }
        binding.setViewModel(new ObservableLabels());
        binding.setPresenter(new LoginHandler(this));
    }

    @Override
    public void openNotifications() {

    }

    @Override
    public void onBackPressed() {
        long t = System.currentTimeMillis();
        // exit needs two presses within 2000 ms; lastBackPressTime starts at 0, so the first press
        // always shows the toast
        if (t - lastBackPressTime > 2000) {
            lastBackPressTime = t;

            o_2.q0(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT);
        } else {
            this.finish();
        }
    }
}
