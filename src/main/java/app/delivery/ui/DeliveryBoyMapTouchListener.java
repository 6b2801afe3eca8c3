package app.delivery.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the transparent image that lies over the delivery boy's map on the details screen. While
 * a finger is down on the map, the scroll view may not take the gesture, so the map gets the
 * drags; the touch itself is passed on to the map below.
 */
public class DeliveryBoyMapTouchListener implements View.OnTouchListener {

    public final DeliveryBoyDetailsFragment fragment;

    public DeliveryBoyMapTouchListener(DeliveryBoyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        fragment.binding.scrollView.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        return false;
    }
}
