package app.delivery.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gofastgo.android.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Moves the dashboard map to the first delivery boy and adds a marker for every
 * delivery boy with a known location.
 */
public class DeliveryBoyMarkerCallback implements i.e.a.b.g.d {

    public final DashboardFragment fragment;

    public DeliveryBoyMarkerCallback(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The camera follows only entry 0, so the list must be non-empty. DashboardFragment registers
     * this callback only in that case.
     */
    @Override
    public void a(i.e.a.b.g.b map) {
        // The camera moves only when both coordinate strings are non-null and non-empty.
        // Non-numeric text still makes parseDouble throw NumberFormatException.
        if (fragment.dashboardData.getDeliveryboyList().get(0).getLatitude() != null && !fragment.dashboardData.getDeliveryboyList().get(0).getLatitude().isEmpty() && fragment.dashboardData.getDeliveryboyList().get(0).getLongitude() != null && !fragment.dashboardData.getDeliveryboyList().get(0).getLongitude().isEmpty()) {
            LatLng coordinates = new LatLng(Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(0).getLatitude()), Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(0).getLongitude()));
            // Camera is set to zoom 10, tilt 45 degrees and bearing 0.
            i.e.a.b.g.a myLocation = h.y.y.l0(new CameraPosition(coordinates, 10, 45, 0));
            try {
                map.a.H(myLocation.a);
            } catch (RemoteException e) {
                // The checked RemoteException is rethrown unchecked, so the map callback fails
                // rather than continuing.
                throw new RuntimeRemoteException(e);
            }
        }
        // Entries lacking either coordinate get no marker but do not stop the loop.
        for (int position = 0; position < fragment.dashboardData.getDeliveryboyList().size(); position++) {
            if (fragment.dashboardData.getDeliveryboyList().get(position).getLatitude() != null && !fragment.dashboardData.getDeliveryboyList().get(position).getLatitude().isEmpty() && fragment.dashboardData.getDeliveryboyList().get(position).getLongitude() != null && !fragment.dashboardData.getDeliveryboyList().get(position).getLongitude().isEmpty()) {
                LatLng deliveryboy = new LatLng(Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(position).getLatitude()), Double.parseDouble(fragment.dashboardData.getDeliveryboyList().get(position).getLongitude()));
                try {
                    map.a.n(true);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                i.e.a.b.g.g.d markerOption = new i.e.a.b.g.g.d();
                markerOption.c = deliveryboy;
                View markerView;
                // Status "1" with order count "0" gives green and status "1" with orders gives
                // red. Any other status gives gray.
                if (fragment.dashboardData.getDeliveryboyList().get(position).getStatus().equals("1")) {
                    if (fragment.dashboardData.getDeliveryboyList().get(position).getOrderCount().equals("0")) {
                        markerView = ((LayoutInflater) fragment.g().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_green, null);
                    } else {
                        markerView = ((LayoutInflater) fragment.g().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_red, null);
                    }
                } else {
                    markerView = ((LayoutInflater) fragment.g().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_gray, null);
                }
                TextView markerCount = (TextView) markerView.findViewById(R.id.title);
                // The marker shows the order count as text, exactly as received.
                markerCount.setText(fragment.dashboardData.getDeliveryboyList().get(position).getOrderCount());
                // Render the marker layout into a bitmap used as the marker icon
                markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                markerView.buildDrawingCache();
                // The bitmap takes the measured size of the unconstrained layout, so the icon
                // matches the marker layout's own size.
                Bitmap returnedBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(), markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnedBitmap);
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                Drawable drawable = markerView.getBackground();
                if (drawable != null)
                    drawable.draw(canvas);
                // The view is drawn after the background, so the count text lies on top.
                markerView.draw(canvas);
                markerOption.f = h.y.y.L(returnedBitmap);
                i.e.a.b.g.g.c gMapMarker = map.a(markerOption);
                // The delivery boy's name becomes the marker's title.
                String name = fragment.dashboardData.getDeliveryboyList().get(position).getName();
                try {
                    gMapMarker.a.I(name);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                // The dark map style is applied only in night mode; in day mode the map keeps its
                // default style.
                if ((fragment.p().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    i.e.a.b.g.g.b mapStyle = i.e.a.b.g.g.b.c(fragment.j(), R.raw.style_json);
                    try {
                        map.a.N(mapStyle);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            }
        }
    }
}
