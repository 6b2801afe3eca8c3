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
    public final ContextHolder orderDetailsHolder;

    /**
     * The holder's context must be an OrderDetailsActivity, because every callback casts it.
     */
    public CommentAddObserver(final ContextHolder holder, Context context) {
        super(context);
        orderDetailsHolder = holder;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ((OrderDetailsActivity) orderDetailsHolder.context).binding.setLoading(false);

    }

    @Override
    public void onNext(Object o) {
        AddOrderCommentResponse addCommentResponse = (AddOrderCommentResponse) o;
        super.onNext(addCommentResponse);
        ((OrderDetailsActivity) orderDetailsHolder.context).binding.setLoading(false);
        // A null response only clears the loading state.
        if (addCommentResponse != null && addCommentResponse.isSuccess()) {
            Comment comment = addCommentResponse.getComment();
            CommentAdapter commentAdapter = ((CommentAdapter) ((OrderDetailsActivity) orderDetailsHolder.context).binding.commentsRv.getAdapter());
            // The new entry is built locally from the returned comment instead of reloading the
            // order. The comment is used without a null check once isSuccess holds.
            CommentList commentList = new CommentList();
            commentList.setComment(comment.getComment());
            commentList.setCreatedAt(comment.getCreatedAt());
            // Admin is checked first, so a user who is both admin and seller is labelled admin.
            // Only plain users show their stored name.
            if (AppUtils.isAdmin(orderDetailsHolder.context)) {
                commentList.setCommentedBy(orderDetailsHolder.context.getString(R.string.admin));
            } else if (AppUtils.isSeller(orderDetailsHolder.context)) {
                commentList.setCommentedBy(orderDetailsHolder.context.getString(R.string.seller));
            } else {
                commentList.setCommentedBy(AppUtils.getUserName(orderDetailsHolder.context));
            }
            ((OrderDetailsActivity) orderDetailsHolder.context).orderDetails
                    .setTotalCommentCount(((OrderDetailsActivity) orderDetailsHolder.context).orderDetails.getTotalCommentCount() + 1);

            ((OrderDetailsActivity) orderDetailsHolder.context).orderDetails.getCommentList()
                    .add(((OrderDetailsActivity) orderDetailsHolder.context).orderDetails.getCommentList().size(), commentList);
            ((OrderDetailsActivity) orderDetailsHolder.context).binding.setOrderDetails(((OrderDetailsActivity) orderDetailsHolder.context).orderDetails);
            commentAdapter.notifyItemInserted(((OrderDetailsActivity) orderDetailsHolder.context).orderDetails.getCommentList().size() - 1);
            // The comment count and list are updated before setData, so the rebound view shows the
            // new total. The draft comment is then cleared.
            Toast.makeText(orderDetailsHolder.context, addCommentResponse.getMessage(), Toast.LENGTH_LONG).show();
            ((OrderDetailsActivity) orderDetailsHolder.context).orderDetails.setOrderComment("");
        } else if (addCommentResponse != null) {
            // A failed add shows the server message and leaves the comment list unchanged.
            Toast.makeText(orderDetailsHolder.context, addCommentResponse.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
