// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Told by {@link MapView#getMapAsync} when the map is ready to be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
