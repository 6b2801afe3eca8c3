// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.MapsInitializer.
// The real one loads the maps code from Google Play services so that the factories
// (BitmapDescriptorFactory, CameraUpdateFactory) work before a map exists. This host has no Google
// Play services and the stand-in factories need no loading, so there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return ConnectionResult.SUCCESS
     */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return ConnectionResult.SUCCESS;
    }
}
