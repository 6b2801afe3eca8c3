/*
 * Shows one chat conversation stored in Firebase Realtime Database and turns its records into list
 * rows. onCreate reads accountType, userId and the optional userName from the launching Intent and
 * picks the title. It then binds the view model and a ChatMessageAdapter over the messages list,
 * attaches a ChatActivityListener to the chat node, and keeps the returned listener so onDestroy
 * can detach it. The static loadMessages appends rows to that same list and refreshes the adapter,
 * so rows build up for the screen's lifetime.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.databinding.DataBindingUtil;

import com.gofastgo.android.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.util.AppUtils;
import app.adapter.ChatMessageAdapter;
import app.databinding.ChatBinding;
import app.deliveryboy.tasks.ChatActivityHolder;
import i.i.a.b.q.labels.LabelSet;
import app.deliveryboy.ui.callbacks.ChatActivityListener;
import app.deliveryboy.ui.callbacks.LocationActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ChatActivity extends LocationActivity {
    public ChatBinding binding;
    /**
     * Passed to ChatMessageAdapter in onCreate and appended to by loadMessages, which then calls
     * notifyDataSetChanged on that adapter.
     */
    public List<LabelSet> messages = new ArrayList<>();
    public String userId, accountType, userName;
    public DatabaseReference chatReference;
    public ChildEventListener chatListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        // accountType and userId are both required: each becomes a child path segment of
        // chatReference, and accountType is also compared with equals when userName is present.
        accountType = getIntent().getStringExtra("accountType");
        userId = getIntent().getStringExtra("userId");
        if (getIntent().hasExtra("userName")) {
            userName = getIntent().getStringExtra("userName");
            setTitle(userName);
            if(accountType.equals("customer")) {
                // customer chats use a combined key, e.g. userId "42" with getUserId returning "7"
                // gives "42+7"; without userName the id is used unchanged
                userId = userId + "+" + AppUtils.getUserId(this);
            }
        } else {
            setTitle(getString(R.string.admin));
        }
        binding.setViewModel(new ChatActivityHolder(this));
        binding.messageList.setAdapter(new ChatMessageAdapter(this, messages));

        // resolve DeliveryApp/messages/<accountType>/<userId> and register the child listener on it
        chatReference = FirebaseDatabase.getInstance().getReference().child("DeliveryApp").child("messages").child(accountType).child(userId);
        chatListener = chatReference.addChildEventListener(new ChatActivityListener(this));
    }

    /**
     * any exception, such as a failed cast or a null timestamp, is printed; rows already appended
     * stay and are shown
     */
    public static void loadMessages(ChatActivity activity, DataSnapshot result) {
        try {
            Iterator<DataSnapshot> snapshots = result.getChildren().iterator();
            // every message takes four consecutive child values
            while (snapshots.hasNext()) {
                activity.binding.setLoading(Boolean.TRUE);
                // The values are read in the order key, message, sender name, timestamp; each
                // next() call consumes one child, so a message with fewer than four children makes
                // next() throw and ends the loop through the catch.
                String key = (String) snapshots.next().getValue();
                String message = (String) snapshots.next().getValue();
                String name = (String) snapshots.next().getValue();
                // Only a value read back as Long passes this cast; any other numeric type fails
                // it.
                long timestamp = (Long) snapshots.next().getValue();

                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa", Locale.getDefault());
                SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                // Today's date part is built with the same pattern as the message's, so both sides
                // of the comparison below share one format.
                String todayDate = sdfDate.format(calendar.getTime());
                String todayString = todayDate.split(" ")[0];
                calendar.setTimeInMillis(timestamp);
                String dayName = sdfDay.format(calendar.getTime());
                String datetime = sdfDate.format(calendar.getTime());
                // With this pattern a space split gives three parts: the date, hh:mm:ss and the
                // am/pm marker. time rejoins the last two, so a message at quarter past three in
                // the afternoon gives 03:15:00 PM in an English locale.
                String[] timeSplit = datetime.split(" ");
                String date = timeSplit[0];
                String time = timeSplit[1] + " " + timeSplit[2];
                // dayName holds the full weekday name, e.g. Monday, unless the message's date part
                // equals today's, in which case it becomes empty.
                if (todayString.matches(date)) {
                    dayName = "";
                }
                LabelSet labelSet = new LabelSet(key, message, name, dayName, time, date);

                activity.messages.add(labelSet);
            }
            activity.binding.setLoading(Boolean.FALSE);
            activity.binding.messageList.getAdapter().notifyDataSetChanged();
            // After every row has been appended, the list jumps to its last index, itemCount - 1.
            activity.binding.messageList.scrollToPosition(activity.binding.messageList.getAdapter().getItemCount() - 1);
        } catch (Exception e){
            e.printStackTrace();
            activity.binding.setLoading(Boolean.FALSE);
            activity.binding.messageList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void openNotifications() {

    }

    @Override
    public void onDestroy() {
        AppUtils.hideKeyboard(this);
        // a listener left attached would keep appending to this closed screen's list
        if (chatReference != null) {
            chatReference.removeEventListener(chatListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, HomeActivity is started with CLEAR_TOP and this screen
        // is finished before the normal back handling also runs.
        if (getIntent().hasExtra("fromNotification")) {
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        super.onBackPressed();
    }
}
