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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.binding.nestedScroll.requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.binding.nestedScroll.requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }
}
