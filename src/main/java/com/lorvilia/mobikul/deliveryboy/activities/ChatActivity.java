package com.lorvilia.mobikul.deliveryboy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.gofastgo.android.R;
import com.google.firebase.database.DatabaseException;

import h.y.y;

import i.e.b.i.a0.m_2;
import i.e.b.i.b$a;
import i.e.b.i.c;
import i.e.b.i.f;
import i.e.b.i.i_2;
import i.e.b.i.j_2;
import i.e.b.i.n_2;
import i.e.b.i.y.k_2;
import i.e.b.i.y.p_2;
import i.e.b.i.y.v0;
import i.e.b.i.y.y0.h_2;
import i.e.b.i.y.z;
import app.util.o_2;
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

/**
 * chat screen for one conversation; loadMessages appends LabelSet rows to messages, which the
 * adapter set here displays
 */
public class ChatActivity extends LocationActivity {
    public ChatBinding binding;
    public List<LabelSet> messages = new ArrayList<>();
    public String userId, accountType, userName;
    public f chatSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ChatBinding) h.k.f.f(this, R.layout.activity_chat);
        // accountType is dereferenced without a null check whenever userName is present, so
        // callers passing userName must also pass accountType
        accountType = getIntent().getStringExtra("accountType");
        userId = getIntent().getStringExtra("userId");
        if (getIntent().hasExtra("userName")) {
            userName = getIntent().getStringExtra("userName");
            setTitle(userName);
            if(accountType.equals("customer")) {
                // customer chats use a combined key, e.g. userId "42" with o_2.B returning "7"
                // gives "42+7"; without userName the id is used unchanged
                userId = userId + "+" + o_2.B(this);
            }
        } else {
            setTitle(getString(R.string.admin));
        }
        binding.setViewModel(new ChatActivityHolder(this));
        binding.messageList.setAdapter(new ChatMessageAdapter(this, messages));

        // resolve DeliveryApp/messages/<accountType>/<userId> and register the value listener on it
        i.e.b.c firebaseApp = i.e.b.c.b();
        firebaseApp.a();
        String databaseUrl = firebaseApp.c_3.c;
        i_2 database;
        synchronized (i_2.class) {
            // an empty database URL stops here with a DatabaseException before any lookup is
            // attempted
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            h_2 parsedUrl = i.e.b.i.y.y0.o_2.e(databaseUrl);
            // the URL must name the database root; any path part in it is rejected with the
            // offending path in the message
            if (!parsedUrl.b.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            y.q(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.a();
            j_2 databaseComponent = firebaseApp.d_4.get(j_2.class);
            y.q(databaseComponent, "Firebase Database component is not present.");
            database = databaseComponent.a(parsedUrl.a);
        }
        synchronized (database) {
            // database.c is created only on first use, under the database's own lock, so every
            // caller gets the same instance
            if (database.c == null) {
                database.c = z.a(database.b, database.a, database);
            }
        }
        p_2 repo = database.c;
        i.e.b.i.y.m_2 rootPath = i.e.b.i.y.m_2.f;
        i.e.b.i.y.z0.j_2 rootParams = i.e.b.i.y.z0.j_2.i_4;
        if (rootPath.isEmpty()) {
            i.e.b.i.y.y0.p_2.c("DeliveryApp");
        } else {
            i.e.b.i.y.y0.p_2.b("DeliveryApp");
        }
        i.e.b.i.y.m_2 appPath = rootPath.k(new i.e.b.i.y.m_2("DeliveryApp"));
        i.e.b.i.y.z0.j_2 appParams = i.e.b.i.y.z0.j_2.i_4;
        if (appPath.isEmpty()) {
            i.e.b.i.y.y0.p_2.c("messages");
        } else {
            i.e.b.i.y.y0.p_2.b("messages");
        }
        i.e.b.i.y.m_2 messagesPath = appPath.k(new i.e.b.i.y.m_2("messages"));
        f conversation = new f(repo, messagesPath).a(accountType).a(userId);
        chatSession = conversation;
        ChatActivityListener listener = new ChatActivityListener(this);
        k_2 registration = new i.e.b.i.y.b(conversation.a_5, listener, new i.e.b.i.y.z0.k_2(conversation.b, conversation.c));
        v0 registrationManager = v0.b;
        // all list changes happen under the manager's lock, so two callers cannot each create a
        // list for the same key
        synchronized (registrationManager.a) {
            List<k_2> registrations = registrationManager.a.get(registration);
            if (registrations == null) {
                registrations = new ArrayList<>();
                registrationManager.a.put(registration, registrations);
            }
            registrations.add(registration);
            // when e().b() is false the registration is also filed under a second key built from
            // e().a alone, so lookups by either key find it
            if (!registration.e().b()) {
                k_2 defaultRegistration = registration.a(i.e.b.i.y.z0.k_2.a(registration.e().a));
                List<k_2> defaultRegistrations = registrationManager.a.get(defaultRegistration);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    registrationManager.a.put(defaultRegistration, defaultRegistrations);
                }
                defaultRegistrations.add(registration);
            }
            // these fields are set only after both list insertions and before the lock is released
            registration.c = true;
            registration.b = registrationManager;
        }
        // the registration is passed on only after it is recorded above
        conversation.a_5.p(new n_2(conversation, registration));
    }

    /**
     * any exception, such as a failed cast or a null timestamp, is only printed; rows already
     * appended stay, but the refresh and scroll below are skipped
     */
    public static void loadMessages(ChatActivity activity, c result) {
        try {
            Iterator<m_2> nodes = result.a_5.iterator();
            i.e.b.i.b children = new i.e.b.i.b(result, nodes);
            b$a snapshots = new b$a(children);
            // every message takes four consecutive child values
            while (snapshots.hasNext()) {
                activity.binding.setEmptyState(Boolean.TRUE);
                // the order must be key, message, name, timestamp; the timestamp must arrive as a
                // Long, since it is cast and then unboxed
                String key = (String) ((c) snapshots.next()).a();
                String message = (String) ((c) snapshots.next()).a();
                String name = (String) ((c) snapshots.next()).a();
                long timestamp = (Long) ((c) snapshots.next()).a();

                // formatters are rebuilt for every message; the pattern splits on spaces into
                // date, clock and AM/PM marker, which assumes the default locale's month and
                // marker text contain no spaces
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa", Locale.getDefault());
                SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                String todayDate = sdfDate.format(calendar.getTime());
                String todayString = todayDate.split(" ")[0];
                calendar.setTimeInMillis(timestamp);
                String dayName = sdfDay.format(calendar.getTime());
                String datetime = sdfDate.format(calendar.getTime());
                String[] timeSplit = datetime.split(" ");
                String date = timeSplit[0];
                String time = timeSplit[1] + " " + timeSplit[2];
                // matches takes date as a regex, but this pattern only yields digits, letters and
                // "-", so it acts as equality; messages from today get an empty day name
                if (todayString.matches(date)) {
                    dayName = "";
                }
                LabelSet labelSet = new LabelSet(key, message, name, dayName, time, date);

                activity.messages.add(labelSet);
            }
            activity.binding.setEmptyState(Boolean.FALSE);
            activity.binding.messageList.getAdapter().a.b();
            // scrolls to the last row; with no rows at all the target index is -1
            activity.binding.messageList.m0(activity.binding.messageList.getAdapter().a() - 1);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void openNotifications() {

    }

    @Override
    public void onDestroy() {
        o_2.E(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // when opened from a notification, HomeActivity is started with CLEAR_TOP and finish() is
        // called, and the default back handling still runs afterwards
        if (getIntent().hasExtra("fromNotification")) {
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        super.onBackPressed();
    }
}
