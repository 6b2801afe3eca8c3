/*
 * Tracks whether the app process is in the foreground and writes the result to
 * LocationActivity.sessionTag. FCMMessageReceiverService reads that tag to choose between a local
 * broadcast and a system notification. Before that, it installs MultiDex and turns on vector
 * drawables from resources.
 */
package com.lorvilia.mobikul.deliveryboy.helpers;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.callback.ResultListener;
import app.deliveryboy.ui.callbacks.LocationActivity;

import java.util.ArrayList;
import java.util.List;

public class DeliveryBoyApplication extends MultiDexApplication implements LifecycleObserver {

    /**
     * Created empty in attachBaseContext, so it is non-null from then on.
     */
    public List<ResultListener> resultListeners;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        resultListeners = new ArrayList<>();

        // Lifecycle events from ProcessLifecycleOwner cover the whole app, not one activity.
        // ON_STOP is dispatched only after a short delay once the last activity stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        LocationActivity.sessionTag = "background";
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        LocationActivity.sessionTag = "foreground";
    }

}
