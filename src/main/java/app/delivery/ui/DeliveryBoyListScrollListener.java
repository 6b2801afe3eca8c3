/*
 * Requests the next page on any scroll-state change. This happens only when the last loaded row is
 * the last visible one, fewer rows than getTotalCount() are loaded, and the HomeActivity loader is
 * hidden. Example: with 20 of 45 loaded, position 19 triggers a request.
 */
package app.delivery.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

public class DeliveryBoyListScrollListener extends RecyclerView.OnScrollListener {

    public final DeliveryBoyListFragment fragment;

    public DeliveryBoyListScrollListener(final DeliveryBoyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The position from findLastVisibleItemPosition() is compared with the last loaded index to decide on the next
        // page.
        int pos = llm.findLastVisibleItemPosition();
        // A visible loader means a request is already running, so no second page is asked for.
        if (!((HomeActivity) fragment.getContext()).isLoaderVisible()) {
            if (fragment.deliveryBoyList.getDeliveryboyList().size() < fragment.deliveryBoyList.getTotalCount()) {
                if (pos == (fragment.deliveryBoyList.getDeliveryboyList().size() - 1)) {
                    fragment.loadDeliveryBoys();
                }
            }
        }
    }

}
