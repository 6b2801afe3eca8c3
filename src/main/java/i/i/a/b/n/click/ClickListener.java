package i.i.a.b.n.click;

import android.view.View;

/**
 * Binds a fixed adapter position to a view's click, so the callback is told which item was tapped.
 */
public final class ClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int position, View v);
    }

    public final ClickCallback callback;
    public final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
