// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.MapView.
// The real view shows map tiles from Google Play services, which this host lacks; this one is an
// empty frame whose GoogleMap keeps the markers and camera it is given.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holding a {@link GoogleMap}. The owner forwards its lifecycle (onCreate, onResume,
 * onPause, onDestroy, onLowMemory) to it.
 */
public class MapView extends FrameLayout {

    private GoogleMap map;
    private boolean created;
    private boolean destroyed;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the map; callbacks asked for before this are answered now.
     */
    public final void onCreate(Bundle savedInstanceState) {
        if (created) {
            return;
        }
        created = true;
        destroyed = false;
        map = new GoogleMap();
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            deliver(callback);
        }
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    /**
     * Releases the map; callbacks not yet answered are dropped.
     */
    public final void onDestroy() {
        destroyed = true;
        created = false;
        pendingCallbacks.clear();
        map = null;
    }

    public final void onLowMemory() {
    }

    /**
     * Hands the callback this view's GoogleMap on the main thread, once the map is created.
     * Must be called on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (!created) {
            pendingCallbacks.add(callback);
        } else {
            deliver(callback);
        }
    }

    /**
     * The map takes every gesture made on it (the real one pans and zooms with them; this one draws
     * no map, so its camera stays where the code puts it).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a map destroyed (or recreated) in the meantime does not call back
                if (!destroyed && map == readyMap) {
                    callback.onMapReady(readyMap);
                }
            }
        });
    }
}
