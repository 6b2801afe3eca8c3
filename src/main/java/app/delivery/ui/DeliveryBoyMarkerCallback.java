/*
 * Draws the dashboard's delivery boys onto the map once it is ready. The map is cleared, the
 * camera is placed on entry 0, and each entry with both coordinates non-null and non-empty gets a
 * marker. Each marker's layout is chosen by status and order count, inflated, filled with the
 * count, then measured and drawn into a bitmap that becomes the icon, with the name as title. In
 * night mode a style from a raw resource is applied.
 */
package app.delivery.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gofastgo.android.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Moves the dashboard map to the first delivery boy and adds a marker for every
 * delivery boy with a known location.
 */
public class DeliveryBoyMarkerCallback implements OnMapReadyCallback {

    /**
     * Gives access to dashboardData, the activity's inflater, and resources.
     */
    public final DashboardFragment fragment;

    public DeliveryBoyMarkerCallback(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Every load calls back with the same map, so the markers of an earlier load are removed.
        map.clear();
        // Entry 0 needs both coordinates, or the camera is left where it is.
        if (fragment.dashboardData.getDeliveryboyList().get(0).getLatitude() != null && !fragment.dashboardData.getDeliveryboyList().get(0).getLatitude().isEmpty() && fragment.dashboardData.getDeliveryboyList().get(0).getLongitude() != null && !fragment.dashboardData.getDeliveryboyList().get(0).getLongitude().isEmpty()) {
            // Coordinates arrive as strings; parseDouble throws NumberFormatException on text that
            // is not a number.
            LatLng coordinates = new LatLng(Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(0).getLatitude()), Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(0).getLongitude()));
            // The camera is set at zoom 10, tilt 45 and bearing 0.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(coordinates, 10, 45, 0));
            map.moveCamera(cameraUpdate);
        }
        // Entries missing either coordinate are skipped, so they get no marker.
        for (int position = 0; position < fragment.dashboardData.getDeliveryboyList().size(); position++) {
            if (fragment.dashboardData.getDeliveryboyList().get(position).getLatitude() != null && !fragment.dashboardData.getDeliveryboyList().get(position).getLatitude().isEmpty() && fragment.dashboardData.getDeliveryboyList().get(position).getLongitude() != null && !fragment.dashboardData.getDeliveryboyList().get(position).getLongitude().isEmpty()) {
                LatLng coordinates = new LatLng(Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(position).getLatitude()), Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(position).getLongitude()));
                map.setBuildingsEnabled(true);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(coordinates);
                View markerView;
                // Status "1" with order count "0" is green, status "1" with any other count is
                // red, and any other status is gray. Example: status "1" with count "3" gives red.
                if (fragment.dashboardData.getDeliveryboyList().get(position).getStatus().equals("1")) {
                    if (fragment.dashboardData.getDeliveryboyList().get(position).getOrderCount().equals("0")) {
                        markerView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_green, null);
                    } else {
                        markerView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_red, null);
                    }
                } else {
                    markerView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_gray, null);
                }
                TextView markerCount = markerView.findViewById(R.id.title);
                markerCount.setText(fragment.dashboardData.getDeliveryboyList().get(position).getOrderCount());
                // Render the marker layout into a bitmap used as the marker icon
                markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Laying the view out at its measured size gives it bounds to draw into.
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                markerView.buildDrawingCache();
                // The bitmap is exactly the measured size of the marker view.
                Bitmap returnedBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(), markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnedBitmap);
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                Drawable drawable = markerView.getBackground();
                if (drawable != null)
                    drawable.draw(canvas);
                markerView.draw(canvas);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
                Marker gMapMarker = map.addMarker(markerOption);
                String name = fragment.dashboardData.getDeliveryboyList().get(position).getName();
                // The name becomes the marker's title, shown when the marker is tapped.
                gMapMarker.setTitle(name);
                // The dark style is set inside the loop, so it is applied only when at least one
                // marker was placed.
                if ((fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(fragment.getContext(), R.raw.style_json);
                    map.setMapStyle(mapStyle);
                }
            }
        }
    }
}
