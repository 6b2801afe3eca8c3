/*
 * Lists CommentList entries, each in an item_comment_list row whose data binding does all the
 * display work. onCreateViewHolder and CommentHolder inflate and bind each row once, and
 * onBindViewHolder swaps in the comment for each position as rows are recycled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentList;

import app.databinding.CommentItemBinding;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final List<CommentList> comments;

    public CommentAdapter(Context context, List<CommentList> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder returns only CommentHolder.
        CommentHolder commentHolder = (CommentHolder) holder;
        CommentList comment = comments.get(position);
        commentHolder.binding.setComment(comment);
        // Applies the new comment at once rather than on the next frame, so a recycled row never
        // shows the previous comment while it is measured.
        commentHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_comment_list, parent, false);
        return new CommentHolder(view);
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {

        public final CommentItemBinding binding;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
