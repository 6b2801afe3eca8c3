/*
 * Handles the server reply to adding an order comment on the order details screen. Every callback
 * casts the ContextHolder's context to OrderDetailsActivity, so the holder must wrap that
 * activity. On success, a new CommentList entry is built from the returned comment and appended to
 * the activity's orderDetails. The bound view is then refreshed, and the comment adapter is told
 * about the one inserted row.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.widget.Toast;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.models.orders.AddOrderCommentResponse;
import com.lorvilia.mobikul.deliveryboy.models.orders.Comment;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentList;

import app.adapter.CommentAdapter;
import app.network.ResponseObserver;
import app.util.AppUtils;

public class CommentAddObserver extends ResponseObserver {
    public final ContextHolder contextHolder;

    public CommentAddObserver(final ContextHolder holder, Context context) {
        super(context);
        contextHolder = holder;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ((OrderDetailsActivity) contextHolder.context).binding.setLoading(false);

    }

    @Override
    public void onNext(Object o) {
        AddOrderCommentResponse addCommentResponse = (AddOrderCommentResponse) o;
        super.onNext(addCommentResponse);
        ((OrderDetailsActivity) contextHolder.context).binding.setLoading(false);
        // A null reply does nothing beyond hiding the loader. A non-null reply that is not a
        // success only shows its message.
        if (addCommentResponse != null && addCommentResponse.isSuccess()) {
            Comment comment = addCommentResponse.getComment();
            CommentAdapter commentAdapter = (CommentAdapter) ((OrderDetailsActivity) contextHolder.context).binding.commentsRv.getAdapter();
            CommentList commentList = new CommentList();
            commentList.setComment(comment.getComment());
            commentList.setCreatedAt(comment.getCreatedAt());
            // The author label comes from the signed-in role, checked in this order: an admin or a
            // seller gets a fixed string resource, and any other user gets their stored name.
            if (AppUtils.isAdmin(contextHolder.context)) {
                commentList.setCommentedBy(contextHolder.context.getString(R.string.admin));
            } else if (AppUtils.isSeller(contextHolder.context)) {
                commentList.setCommentedBy(contextHolder.context.getString(R.string.seller));
            } else {
                commentList.setCommentedBy(AppUtils.getUserName(contextHolder.context));
            }
            ((OrderDetailsActivity) contextHolder.context).orderDetails
                    .setTotalCommentCount(((OrderDetailsActivity) contextHolder.context).orderDetails.getTotalCommentCount() + 1);

            ((OrderDetailsActivity) contextHolder.context).orderDetails.getCommentList()
                    .add(((OrderDetailsActivity) contextHolder.context).orderDetails.getCommentList().size(), commentList);
            ((OrderDetailsActivity) contextHolder.context).binding.setOrderDetails(((OrderDetailsActivity) contextHolder.context).orderDetails);
            // The entry was added at index size(), which appends it, so the new row is the last
            // one: with three comments before, it lands at index 3 and notifyItemInserted(3) is
            // sent.
            commentAdapter.notifyItemInserted(((OrderDetailsActivity) contextHolder.context).orderDetails.getCommentList().size() - 1);
            // The comment count and list are updated before setOrderDetails, so the rebound view shows the
            // new total. The draft comment is then cleared.
            Toast.makeText(contextHolder.context, addCommentResponse.getMessage(), Toast.LENGTH_LONG).show();
            ((OrderDetailsActivity) contextHolder.context).orderDetails.setOrderComment("");
        } else if (addCommentResponse != null) {
            Toast.makeText(contextHolder.context, addCommentResponse.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
