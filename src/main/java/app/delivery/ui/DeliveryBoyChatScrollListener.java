package app.delivery.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DeliveryBoyChatScrollListener extends RecyclerView.OnScrollListener {

    public final DeliveryBoyChatFragment fragment;

    public DeliveryBoyChatScrollListener(final DeliveryBoyChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads more only while no page is loading, when the item at position findLastVisibleItemPosition() is the last
     * one loaded and fewer than getTotalCount() are loaded. Example: 20 of 45 loaded, position 19 triggers page 3.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = llm.findLastVisibleItemPosition();
        if (!Boolean.TRUE.equals(fragment.binding.mLoading)) {
            if (fragment.deliveryBoyList.getDeliveryboyList().size() < fragment.deliveryBoyList.getTotalCount()) {
                if (pos == (fragment.deliveryBoyList.getDeliveryboyList().size() - 1)) {
                    fragment.loadDeliveryBoys();
                }
            }
        }
    }

}
