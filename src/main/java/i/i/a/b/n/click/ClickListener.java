package i.i.a.b.n.click;

import android.view.View;

/**
 * Binds a fixed source id to a view's click, so the callback is told which of its listeners fired.
 */
public final class ClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int sourceId, View v);
    }

    public final ClickCallback callback;
    public final int sourceId;

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(sourceId, v);
    }
}
