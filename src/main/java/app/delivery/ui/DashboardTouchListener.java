package app.delivery.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the transparent image that lies over the dashboard map. While a finger is down on the
 * map, the scroll view (and the pull-to-refresh layout around it) may not take the gesture, so the
 * map gets the drags; the touch itself is passed on to the map below.
 */
public class DashboardTouchListener implements View.OnTouchListener {

    public final DashboardFragment fragment;

    public DashboardTouchListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        fragment.binding.nestedScroll.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        return false;
    }
}
