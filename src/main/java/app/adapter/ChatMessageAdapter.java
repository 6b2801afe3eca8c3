/*
 * Shows a chat conversation as a RecyclerView list, one bubble per LabelSet. onCreateViewHolder
 * inflates the chat_message layout and ChatMessageHolder binds it once; onBindViewHolder then
 * picks side, bubble and icon by comparing each message's senderId with the stored user id, and
 * hands the message to the binding as its model. The list is held by reference, so whoever changes
 * it must notify the adapter for rows to update.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;

import app.databinding.ImageTextBaseBinding;
import i.i.a.b.q.labels.LabelSet;
import app.util.AppUtils;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    public ChatActivity activity;
    public List<LabelSet> messages;

    public ChatMessageAdapter(ChatActivity activity, List<LabelSet> messages) {
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ChatMessageHolder, whatever the
        // viewType.
        ChatMessageHolder chatMessageHolder = (ChatMessageHolder) holder;
        // message.senderId must not be null, because equalsIgnoreCase is called on it.
        LabelSet message = messages.get(position);
        // Messages sent by the current user are shown on the right without an icon
        if (message.senderId.equalsIgnoreCase(AppUtils.getUserId(activity))) {
            // Both branches set all three properties because holders are recycled: a row last used
            // for the other sender's message would otherwise keep its direction, bubble and icon.
            chatMessageHolder.binding.container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            chatMessageHolder.binding.titleText.setBackgroundResource(R.drawable.bubble_right);
            chatMessageHolder.binding.icon.setVisibility(View.GONE);
        } else {
            chatMessageHolder.binding.container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            chatMessageHolder.binding.titleText.setBackgroundResource(R.drawable.bubble_left);
            chatMessageHolder.binding.icon.setVisibility(View.VISIBLE);
        }
        chatMessageHolder.binding.setModel(message);
        // Runs the pending binding now, so the row has its new text before RecyclerView measures
        // it, not on the next frame.
        chatMessageHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.chat_message, parent, false);
        return new ChatMessageHolder(view);
    }

    public static class ChatMessageHolder extends RecyclerView.ViewHolder {

        public ImageTextBaseBinding binding;

        public ChatMessageHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
