// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.GoogleMap.
// No map tiles are drawn (this host has no Google Play services): the map keeps the markers, the
// camera position, the style and the settings it is given, so they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private MapStyleOptions mapStyle;
    private boolean buildingsEnabled = true;

    GoogleMap() {
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Moves the camera at once (no animation) to the position the update describes.
     */
    public final void moveCamera(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate must not be null.");
        }
        cameraPosition = update.position;
    }

    /**
     * Adds a marker made from the options and returns it.
     */
    public final Marker addMarker(MarkerOptions options) {
        if (options == null) {
            throw new NullPointerException("MarkerOptions must not be null.");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every marker from the map.
     */
    public final void clear() {
        markers.clear();
    }

    /**
     * Turns the 3D buildings layer on or off.
     */
    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /**
     * Sets the map's style (a JSON array of style rules), or the default style for null.
     *
     * @return whether the style was taken
     */
    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    /**
     * Not in the real API (which draws the markers instead): the markers on the map, in the order
     * they were added, for tests to read back.
     */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
