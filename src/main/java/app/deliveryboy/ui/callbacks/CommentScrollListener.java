package app.deliveryboy.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.mobikul.deliveryboy.activities.OrderCommentListActivity;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentListResponseData;

public class CommentScrollListener extends RecyclerView.OnScrollListener {
    public final OrderCommentListActivity activity;
    public final CommentListResponseData commentData;

    public CommentScrollListener(OrderCommentListActivity orderCommentListActivity,
                                 CommentListResponseData commentsData) {
        activity = orderCommentListActivity;
        commentData = commentsData;
    }

    // Loads the next page of comments when the list is scrolled to its end
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Nothing happens while a load is running, so repeated scroll events cannot request the
        // same page twice.
        if (activity.binding.loading) {

        } else {
            // Loading stops once the adapter's item count equals the total count. Otherwise the next
            // page loads only when lastVisibleItem equals the count minus one, e.g. 9 for 10.
            if (activity.binding.list.getAdapter().getItemCount() == commentData.getTotalCount()) {

            } else {
                if (lastVisibleItem == (activity.binding.list.getAdapter().getItemCount() - 1)) {
                    activity.loadComments();
                }
            }
        }
    }
}
