/*
 * Firebase child listener that passes each added child snapshot, along with the stored
 * ChatActivity, to the static ChatActivity.loadMessages. Only onChildAdded does anything. Changed,
 * removed, moved and cancelled events are ignored. Firebase also fires onChildAdded once for every
 * child that already exists when the listener is attached, so earlier messages load through this
 * same path.
 */
package app.deliveryboy.ui.callbacks;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;

/**
 * Keeps the chat activity; each message added to the conversation is handed to loadMessages.
 */
public class ChatActivityListener implements ChildEventListener{

    public final ChatActivity activity;

    public ChatActivityListener(ChatActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        ChatActivity.loadMessages(activity, snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
