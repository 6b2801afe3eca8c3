package app.deliveryboy.ui.callbacks;

import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;

import app.chat.ChatMessageListener;

/**
 * Keeps the chat activity; this class overrides no ChatMessageListener methods.
 */
public class ChatActivityListener implements ChatMessageListener{

    public final ChatActivity activity;

    public ChatActivityListener(ChatActivity activity) {
        this.activity=activity;
    }
}
