// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.model.CameraPosition.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks from: target, zoom level, tilt (degrees from the nadir, 0 to 90) and
 * bearing (degrees clockwise from north, kept in [0, 360)).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null.");
        }
        if (tilt < 0.0f || tilt > 90.0f) {
            throw new IllegalArgumentException("Tilt needs to be between 0 and 90 inclusive: " + tilt);
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt + 0.0f;
        float normalized = bearing % 360.0f;
        if (normalized < 0.0f) {
            normalized += 360.0f;
        }
        this.bearing = normalized + 0.0f;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
