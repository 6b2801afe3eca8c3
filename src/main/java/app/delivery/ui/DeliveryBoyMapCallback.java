/*
 * Draws the delivery boy's location on the profile map once the map is ready. It reads the
 * coordinates from the fragment's loaded details, which is why it is handed to getMapAsync only
 * after those details arrive. The marker icon is a layout drawn into a bitmap, the camera is
 * placed over the point, and in night mode a style from a raw resource is applied.
 */
package app.delivery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.gofastgo.android.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public class DeliveryBoyMapCallback implements OnMapReadyCallback {

    public final DeliveryBoyDetailsFragment fragment;

    public DeliveryBoyMapCallback(DeliveryBoyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A marker and camera move happen only when both coordinates are present and not empty; a
        // non-numeric value throws in parseDouble.
        if (fragment.deliveryBoyDetails.getLatitude() != null && !fragment.deliveryBoyDetails.getLatitude().isEmpty()) {
            if (fragment.deliveryBoyDetails.getLongitude() != null && !fragment.deliveryBoyDetails.getLongitude().isEmpty()) {
                LatLng currentLatLng = new LatLng(
                        Double.parseDouble(fragment.deliveryBoyDetails.getLatitude()),
                        Double.parseDouble(fragment.deliveryBoyDetails.getLongitude()));

                googleMap.setBuildingsEnabled(true);
                MarkerOptions markerOptions = new MarkerOptions();
                // Render the marker layout into a bitmap
                LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View customMarkerView = inflater.inflate(R.layout.custom_marker_red, null);
                // With UNSPECIFIED specs the view takes its natural size, which then sets the
                // bitmap's width and height; layout has to run before draw or the view would draw
                // at zero size.
                customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
                customMarkerView.buildDrawingCache();
                Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnedBitmap);
                // On a fresh ARGB_8888 bitmap every pixel has zero alpha, so SRC_IN leaves the
                // bitmap transparent rather than white.
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                // The background is drawn first and the view on top of it; a view without a
                // background skips that step.
                Drawable drawable = customMarkerView.getBackground();
                if (drawable != null)
                    drawable.draw(canvas);
                customMarkerView.draw(canvas);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
                markerOptions.position(currentLatLng);
                markerOptions.title(fragment.deliveryBoyDetails.getName());
                googleMap.addMarker(markerOptions);
                // Zoom level 18, a tilt of 45 degrees and bearing 0, so north stays up.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 18.0f, 45, 0));
                googleMap.moveCamera(cameraUpdate);
                // Only the night bits of uiMode are kept, so the dark style is applied just when
                // the system reports night mode; otherwise the default map style stays.
                int nightModeFlags = fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    MapStyleOptions styleOptions = MapStyleOptions.loadRawResourceStyle(fragment.getContext(), R.raw.style_json);
                    googleMap.setMapStyle(styleOptions);
                }
            }
        }
    }
}
