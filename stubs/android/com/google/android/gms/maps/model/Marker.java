// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

/**
 * A marker on a GoogleMap, made by GoogleMap.addMarker from its options.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    /**
     * Made by GoogleMap.addMarker (the real constructor is hidden as well).
     */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public final LatLng getPosition() {
        return position;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }
}
