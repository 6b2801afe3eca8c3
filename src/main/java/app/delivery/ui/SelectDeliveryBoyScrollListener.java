/*
 * Loads the next batch of delivery boys when scrolling changes state with the last loaded row in
 * view, unless a load is running or the loaded count has reached the total.
 */
package app.delivery.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SelectDeliveryBoyScrollListener extends RecyclerView.OnScrollListener {

    public final SelectDeliveryBoyFragment fragment;

    public SelectDeliveryBoyScrollListener(SelectDeliveryBoyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastVisibleItemPosition();

        if (Boolean.TRUE.equals(fragment.binding.mLoading) || fragment.deliveryBoyList.getDeliveryboyList().size() >= fragment.deliveryBoyList.getTotalCount()) {
            // Already loading, or everything is loaded
            return;
        }

        // For example, with 20 of 45 loaded, seeing position 19 calls loadDeliveryBoys, while
        // seeing only position 18 does nothing.
        if (lastVisiblePosition == fragment.deliveryBoyList.getDeliveryboyList().size() - 1) {
            fragment.loadDeliveryBoys();
        }
    }
}
