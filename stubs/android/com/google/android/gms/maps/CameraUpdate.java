// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, made by {@link CameraUpdateFactory} and applied by {@link GoogleMap#moveCamera}.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
