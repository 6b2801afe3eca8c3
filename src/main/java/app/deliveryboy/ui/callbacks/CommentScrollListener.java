package app.deliveryboy.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.mobikul.deliveryboy.activities.OrderCommentListActivity;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentListResponseData;

public class CommentScrollListener extends RecyclerView.q {
    public final OrderCommentListActivity activity;
    public final CommentListResponseData commentData;

    public CommentScrollListener(OrderCommentListActivity orderCommentListActivity,
                                 CommentListResponseData commentsData) {
        activity = orderCommentListActivity;
        commentData = commentsData;
    }

    // Loads the next page of comments when the list is scrolled to its end
    @Override
    public void a(RecyclerView recyclerView, int newState) {
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).p1();
        // Nothing happens while a load is running, so repeated scroll events cannot request the
        // same page twice.
        if (activity.binding.loading) {

        } else {
            // Loading stops once the adapter's a() equals the total count. Otherwise the next page
            // loads only when firstVisibleItem equals a() minus one, e.g. 9 when a() is 10.
            if (activity.binding.commentRecyclerView.getAdapter().a() == commentData.getTotalCount()) {

            } else {
                if (firstVisibleItem == (activity.binding.commentRecyclerView.getAdapter().a() - 1)) {
                    activity.loadComments();
                }
            }
        }
    }
}
