/*
 * Shows an order's comments as a paged list: onCreate reads the order ids from the launching
 * intent and requests the first page, and setData merges each response into one RecyclerView. The
 * shared pageNumber counter sets which page is requested and also tells setData whether a response
 * is the first page. Once the first page is shown, CommentScrollListener is attached with this
 * activity and that first response.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentList;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentListResponseData;

import app.adapter.CommentAdapter;
import app.databinding.OrderCommentListBinding;
import app.network.ApiClient;
import app.network.ResponseObserver;
import app.deliveryboy.ui.callbacks.CommentScrollListener;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderCommentListActivity extends LocationActivity {

    public OrderCommentListBinding binding;

    /**
     * Number of the next page to request. It starts at 1, and loadComments increments it as each
     * request is built, so it is already one ahead while that request's response is handled.
     */
    public int pageNumber = 1;
    public int deliveryBoyOrderId;
    public String incrementId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_comment_list);
        setActionBarTitle(getString(R.string.order_comments));
        // A missing extra gives an order id of 0, which is sent to the server as is.
        deliveryBoyOrderId = getIntent().getIntExtra("delivey_boy_order_id", 0);
        incrementId = getIntent().getStringExtra("incrementId");
        loadComments();
    }

    @Override
    public void openNotifications() {
        // No notifications are opened from this screen
    }

    /**
     * Sets the loading flag and fetches the page named by pageNumber, then increments the counter.
     * The call runs on the io scheduler and its result arrives on the main thread. On success or
     * error the loading flag is cleared; only a successful response goes on to setData.
     */
    public final void loadComments() {
        binding.setLoading(true);
        ApiClient.getRetrofit().create(ApiDetails.class)
                .getDeliveryBoyOrderCommentList(AppUtils.getStoreId(this),
                        incrementId,
                        deliveryBoyOrderId,
                        pageNumber++)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CommentListResponseData>(this) {
                    @Override
                    public void onNext(CommentListResponseData commentListResponseData) {
                        super.onNext(commentListResponseData);
                        binding.setLoading(false);
                        setData(commentListResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.setLoading(false);
                    }
                });
    }

    /**
     * Null, failed or empty responses change nothing. Because loadComments post-increments the
     * counter, pageNumber is 2 exactly when the first page has just arrived. For example, the
     * first call sends page 1 and the counter becomes 2, so this branch creates the adapter, the
     * divider and the scroll listener. Later pages (counter 3, 4, …) are appended to the existing
     * adapter's comments, and the whole list is then refreshed.
     */
    private void setData(CommentListResponseData commentListResponseData) {
        if (commentListResponseData != null && commentListResponseData.getCommentList() != null && commentListResponseData.getCommentList().size() > 0
                && commentListResponseData.isSuccess()) {
            if (pageNumber == 2) {
                binding.list.setAdapter(new CommentAdapter(this, commentListResponseData.getCommentList()));
                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                binding.list.addItemDecoration(itemDecoration);
                binding.list.addOnScrollListener(new CommentScrollListener(this, commentListResponseData));
            } else {
                if (commentListResponseData.getCommentList() != null && commentListResponseData.getCommentList().size() > 0) {
                    CommentAdapter adapter = (CommentAdapter) binding.list.getAdapter();
                    List<CommentList> commentList = commentListResponseData.getCommentList();
                    adapter.comments.addAll(commentList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The parent is not called and nothing is inflated, so this screen adds no menu items of its
     * own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
