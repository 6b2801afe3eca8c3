/*
 * Wraps a single ChatActivity reference in a public field that other code can share.
 */
package app.deliveryboy.tasks;

import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;

public class ChatActivityHolder {

    public ChatActivity activity;

    public ChatActivityHolder(ChatActivity activity) {
        this.activity = activity;
    }
}
