/*
 * Tests chat backed by Firebase Realtime Database. Each conversation is a node under
 * DeliveryApp/messages/ named by a type and an id, such as "delivery/11" or "customer/103+5". Each
 * message is a pushed child with id, name, msg and timestamp. writeAsOtherParty plays the other
 * side's app and readBack returns what was stored. The tests check ChatActivity's list and rows,
 * the hub's delivery boy and customer tabs for admin and seller, paging and pull-to-refresh on the
 * delivery boys tab, and the customers tab's empty state. Before each test the whole messages node
 * is deleted, so every conversation starts empty.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import static app.AppHost.click;
import static app.AppHost.type;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gofastgo.android.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.AppHost;
import app.adapter.ChatMessageAdapter;
import app.databinding.ChatMessageBinding;
import app.databinding.DrawerNavigationBindingImpl;
import app.delivery.ui.ChatFragment;
import app.delivery.ui.CustomerChatListFragment;
import app.delivery.ui.DeliveryBoyChatFragment;
import app.emptystate.EmptyStateFragment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void startServerAndClearTheChats() throws Exception {
        AppHost.startServer();
        // Setting messages to null through updateChildren deletes the node and everything below
        // it.
        FirebaseDatabase.getInstance().getReference().child("DeliveryApp")
                .updateChildren(Collections.<String, Object>singletonMap("messages", null));
    }

    private static DatabaseReference conversation(String path) {
        return FirebaseDatabase.getInstance().getReference().child("DeliveryApp/messages/" + path);
    }

    /** The other party writes a message to the conversation, as its app does. */
    private static void writeAsOtherParty(String path, String id, String name, String msg, Object timestamp) {
        Map<String, Object> message = new HashMap<>();
        message.put("id", id);
        message.put("name", name);
        message.put("msg", msg);
        message.put("timestamp", timestamp);
        // push() creates a new key that sorts after earlier pushed keys, so messages are read back
        // and listed in write order.
        conversation(path).push().updateChildren(message);
    }

    /** The messages stored in a conversation, read back through the database, in order. */
    private static List<Map<?, ?>> readBack(String path) {
        final List<Map<?, ?>> messages = new ArrayList<>();
        // Only onChildAdded collects. The other callbacks are left empty because a one-off read of
        // existing children needs no other events.
        ChildEventListener reader = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                messages.add((Map<?, ?>) snapshot.getValue());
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
        };
        // Attaches the listener, idles the main looper so the existing children are delivered,
        // then detaches it so later writes cannot grow the returned list.
        conversation(path).addChildEventListener(reader);
        shadowOf(Looper.getMainLooper()).idle();
        conversation(path).removeEventListener(reader);
        return messages;
    }

    private static <T extends Activity> T openChatFromTheDrawer(Activity home) {
        // The binding is cast to reach the drawer's chat item. AppHost.next returns the activity
        // that home started.
        click(((DrawerNavigationBindingImpl) ((HomeActivity) home).binding).chatItem);
        return AppHost.next(home);
    }

    private static ChatMessageBinding row(ChatActivity chat, int position) {
        // Idles so the list lays out first. findViewHolderForAdapterPosition returns null for a
        // row that is not laid out, which would fail on .binding.
        shadowOf(Looper.getMainLooper()).idle();
        return (ChatMessageBinding) ((ChatMessageAdapter.ChatMessageHolder) chat.binding.messageList
                .findViewHolderForAdapterPosition(position)).binding;
    }

    /** The letter drawn by a row's avatar. */
    private static String letterOf(ChatMessageBinding row) {
        // Draws the avatar drawable onto a 48×48 bitmap and returns the text of its first
        // draw-text event, which is the letter it shows.
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        row.icon.getDrawable().setBounds(0, 0, 48, 48);
        row.icon.getDrawable().draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    private static String dateAndTime(long timestamp) {
        // Day, short month, year, then a 12-hour time with an am/pm marker, in the default locale.
        // The rows' titles are compared with this.
        return new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa", Locale.getDefault()).format(new Date(timestamp));
    }

    /** Signs in as admin or seller and opens the chat hub from the drawer. */
    private static ChatFragment openHub(String email, String password) {
        HomeActivity home = (HomeActivity) AppHost.signIn(email, password);
        click(((DrawerNavigationBindingImpl) home.binding).chatItem);
        // After the drawer click, the hub is the fragment in main_frame.
        return (ChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static DeliveryBoyChatFragment boysTab(ChatFragment hub) {
        // Page 0 of the pager adapter is the delivery boys list.
        return (DeliveryBoyChatFragment) ((ChatFragment.TabPagerAdapter) hub.binding.viewPager.getAdapter()).getItem(0);
    }

    private static CustomerChatListFragment customersTab(ChatFragment hub) {
        // Clicks the second tab first so its page is selected, then takes item 1, the customers
        // list.
        click(hub.binding.tabLayout.getTabAt(1).view);
        return (CustomerChatListFragment) ((ChatFragment.TabPagerAdapter) hub.binding.viewPager.getAdapter()).getItem(1);
    }

    private static void send(ChatActivity chat, String text) {
        type(chat.binding.messageInput, text);
        click(chat.binding.sendButton);
    }

    @Test
    public void deliveryBoyOpensHisChatWithTheStoreAndSeesEarlierMessagesInOrderUpToTheLatest() {
        List<String> earlier = new ArrayList<>();
        // Twelve messages, where even i come from account "11" and odd i from id "1" as admin.
        // With i = 2 the sender is "11".
        for (int i = 1; i <= 12; i++) {
            earlier.add("Message " + i);
            writeAsOtherParty("delivery/11", i % 2 == 0 ? "11" : "1", i % 2 == 0 ? "Dan Driver" : "Admin",
                    "Message " + i, System.currentTimeMillis());
        }

        ChatActivity chat = openChatFromTheDrawer(AppHost.signIn("dan@shop.example", "dan123"));

        // A delivery boy's own chat is titled with the admin string.
        assertEquals(chat.getString(R.string.admin), String.valueOf(chat.getTitle()));
        waitUntil(() -> chat.messages.size() == 12);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chat.messages.size(); i++) {
            shown.add(chat.messages.get(i).message);
        }
        assertEquals(earlier, shown);
        // Row 11 being shown means the list sits at the latest message.
        assertEquals("Message 12", row(chat, 11).messageText.getText().toString());
        assertTrue(row(chat, 11).messageText.isShown());
    }

    @Test
    public void adminChatHubListsDeliveryBoysAndCustomersAndARowOpensThatConversation() {
        ChatFragment hub = openHub("admin@shop.example", "admin123");
        Activity home = hub.getActivity();
        assertEquals(home.getString(R.string.delivery_boy), hub.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.customers), hub.binding.tabLayout.getTabAt(1).getText().toString());
        assertEquals(home.getString(R.string.chat), String.valueOf(((HomeActivity) home).getSupportActionBar().getTitle()));

        DeliveryBoyChatFragment boys = boysTab(hub);
        waitUntil(() -> boys.binding.deliveryBoyListRv.getChildCount() == 3);
        assertTrue(AppHost.visibleTexts(boys.binding.deliveryBoyListRv).containsAll(
                Arrays.asList("Dan Driver", "Ben Biker", "Sid Sprinter")));
        click(boys.binding.deliveryBoyListRv.getChildAt(0));
        ChatActivity boyChat = AppHost.next(home);
        assertEquals("Dan Driver", String.valueOf(boyChat.getTitle()));
        // A delivery boy row opens a "delivery" chat with that boy's id. The customer row below
        // gives "customer" with id "101+1".
        assertEquals("delivery", boyChat.accountType);
        assertEquals("11", boyChat.userId);

        CustomerChatListFragment customers = customersTab(hub);
        waitUntil(() -> customers.binding.recyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("Alice Walker", "Bob Martin"), AppHost.visibleTexts(customers.binding.recyclerView));
        click(customers.binding.recyclerView.getChildAt(0));
        ChatActivity customerChat = AppHost.next(home);
        assertEquals("Alice Walker", String.valueOf(customerChat.getTitle()));
        assertEquals("customer", customerChat.accountType);
        assertEquals("101+1", customerChat.userId);
    }

    @Test
    public void aSentMessageIsStoredAndShownAndTheOtherPartysReplyAppearsLive() {
        ChatActivity chat = openChatFromTheDrawer(AppHost.signIn("dan@shop.example", "dan123"));

        // Leading and trailing spaces are trimmed before storing, and the input is emptied after
        // sending.
        send(chat, "  Arrived at the store  ");
        List<Map<?, ?>> stored = readBack("delivery/11");
        assertEquals(1, stored.size());
        assertEquals("Arrived at the store", stored.get(0).get("msg"));
        assertEquals("11", stored.get(0).get("id"));
        assertEquals("Dan Driver", stored.get(0).get("name"));
        assertTrue(stored.get(0).get("timestamp") instanceof Long);
        assertEquals("", chat.binding.messageInput.getText().toString());
        waitUntil(() -> chat.messages.size() == 1);
        ChatMessageBinding own = row(chat, 0);
        assertEquals("Arrived at the store", own.messageText.getText().toString());
        // Own messages lay out right-to-left with no avatar. The other party's messages lay out
        // left-to-right with an avatar showing the sender name's first letter, so "Admin" gives
        // "A".
        assertEquals(View.LAYOUT_DIRECTION_RTL, own.container.getLayoutDirection());
        assertEquals(View.GONE, own.icon.getVisibility());

        long now = System.currentTimeMillis();
        writeAsOtherParty("delivery/11", "1", "Admin", "Thanks, order 3 is ready", now);
        waitUntil(() -> chat.messages.size() == 2);
        ChatMessageBinding theirs = row(chat, 1);
        assertEquals("Thanks, order 3 is ready", theirs.messageText.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, theirs.container.getLayoutDirection());
        assertEquals(View.VISIBLE, theirs.icon.getVisibility());
        assertEquals("A", letterOf(theirs));
        // The title shows the message timestamp formatted as dateAndTime does.
        assertEquals(dateAndTime(now), theirs.titleText.getText().toString());

        send(chat, "   ");
        // A whitespace-only message is not stored, so the count stays at 2.
        assertEquals(2, readBack("delivery/11").size());
    }

    @Test
    public void adminRepliesToADeliveryBoyAsAdminUnderHisConversation() {
        writeAsOtherParty("delivery/11", "11", "Dan Driver", "Where is order 4?", System.currentTimeMillis());
        ChatFragment hub = openHub("admin@shop.example", "admin123");
        DeliveryBoyChatFragment boys = boysTab(hub);
        waitUntil(() -> boys.binding.deliveryBoyListRv.getChildCount() == 3);
        click(boys.binding.deliveryBoyListRv.getChildAt(0));
        ChatActivity chat = AppHost.next(hub.getActivity());

        waitUntil(() -> chat.messages.size() == 1);
        // Messages from the boy show an avatar with his name's initial.
        assertEquals("D", letterOf(row(chat, 0)));
        assertEquals(View.VISIBLE, row(chat, 0).icon.getVisibility());
        send(chat, "In the van");
        List<Map<?, ?>> stored = readBack("delivery/11");
        assertEquals(2, stored.size());
        assertEquals("In the van", stored.get(1).get("msg"));
        // Admin replies are stored with id "1" and the admin string as name, under the boy's
        // conversation.
        assertEquals("1", stored.get(1).get("id"));
        assertEquals(chat.getString(R.string.admin), stored.get(1).get("name"));
    }

    @Test
    public void aSellerSeesHerOwnBoysAndCustomersAndRepliesAsSeller() {
        ChatFragment hub = openHub("seller@shop.example", "seller123");
        DeliveryBoyChatFragment boys = boysTab(hub);
        waitUntil(() -> boys.binding.deliveryBoyListRv.getChildCount() > 0);
        // A seller's hub lists a single delivery boy.
        assertEquals(1, boys.binding.deliveryBoyListRv.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(boys.binding.deliveryBoyListRv).contains("Sid Sprinter"));

        CustomerChatListFragment customers = customersTab(hub);
        waitUntil(() -> customers.binding.recyclerView.getChildCount() > 0);
        assertEquals(Collections.singletonList("Carol Singh"), AppHost.visibleTexts(customers.binding.recyclerView));
        click(customers.binding.recyclerView.getChildAt(0));
        ChatActivity chat = AppHost.next(hub.getActivity());
        send(chat, "Your parcel leaves today");

        List<Map<?, ?>> stored = readBack("customer/103+5");
        assertEquals(1, stored.size());
        // The seller's reply goes under "customer/103+5" with id "5" and the seller string as
        // name.
        assertEquals("5", stored.get(0).get("id"));
        assertEquals(chat.getString(R.string.seller), stored.get(0).get("name"));
    }

    @Test
    public void aMessageFromAnEarlierDayShowsItsWeekdayAndOneFromTodayOnlyItsDateAndTime() {
        // Exactly 24 hours earlier. That row shows its weekday name ("EEEE"), while today's row
        // has an empty day text; both titles carry date and time.
        long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        long today = System.currentTimeMillis();
        writeAsOtherParty("delivery/11", "1", "Admin", "Shift starts at nine", yesterday);
        writeAsOtherParty("delivery/11", "1", "Admin", "Good morning", today);

        ChatActivity chat = openChatFromTheDrawer(AppHost.signIn("dan@shop.example", "dan123"));

        waitUntil(() -> chat.messages.size() == 2);
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(yesterday)),
                row(chat, 0).dayText.getText().toString());
        assertEquals(dateAndTime(yesterday), row(chat, 0).titleText.getText().toString());
        assertEquals("", row(chat, 1).dayText.getText().toString());
        assertEquals(dateAndTime(today), row(chat, 1).titleText.getText().toString());
    }

    /** A message whose sender has an empty name is shown with its text. */
    @Test
    public void aMessageFromASenderWithAnEmptyNameIsShown() {
        writeAsOtherParty("delivery/11", "1", "", "Parcel left at the door", System.currentTimeMillis());

        ChatActivity chat = openChatFromTheDrawer(AppHost.signIn("dan@shop.example", "dan123"));

        waitUntil(() -> chat.messages.size() == 1);
        assertEquals("Parcel left at the door", row(chat, 0).messageText.getText().toString());
        assertTrue(row(chat, 0).messageText.isShown());
        // An empty name still shows the text and a visible avatar.
        assertEquals(View.VISIBLE, row(chat, 0).icon.getVisibility());
    }

    @Test
    public void aClosedChatNoLongerTakesMessages() {
        Activity home = AppHost.signIn("dan@shop.example", "dan123");
        click(((DrawerNavigationBindingImpl) ((HomeActivity) home).binding).chatItem);
        // Built through a controller from the intent the drawer click started, so the test can
        // drive the activity's lifecycle down to destroy.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ChatActivity chat = controller.get();
        writeAsOtherParty("delivery/11", "1", "Admin", "First", System.currentTimeMillis());
        waitUntil(() -> chat.messages.size() == 1);

        // After destroy, a new write must not reach the list, so messages stays at 1.
        controller.pause().stop().destroy();
        writeAsOtherParty("delivery/11", "1", "Admin", "Second", System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chat.messages.size());
    }

    @Test
    public void theDeliveryBoysTabLoadsTheNextPageOnScrollAndStartsAgainOnAPull() {
        // A page size of 2 spreads three delivery boys over two pages.
        AppHost.server.store().deliveryBoyPageSize = 2;
        ChatFragment hub = openHub("admin@shop.example", "admin123");
        DeliveryBoyChatFragment boys = boysTab(hub);
        // the list asks for more only while the home screen shows no loader
        waitUntil(() -> boys.binding.deliveryBoyListRv.getChildCount() == 2
                && !((HomeActivity) hub.getActivity()).isLoaderVisible());

        // A swipe on the container brings page 2, adding the third boy. A pull then starts again
        // from page 1, giving 2 rows.
        AppHost.swipe(boys.binding.container, 200, 20);
        waitUntil(() -> boys.binding.deliveryBoyListRv.getAdapter().getItemCount() == 3);

        AppHost.pullToRefresh(boys.binding.container);
        waitUntil(() -> boys.binding.deliveryBoyListRv.getAdapter().getItemCount() == 2);
    }

    /** A swipe at the end of the delivery boys tab asks for the next page once, though its scroll state changes while that page loads. */
    @Test
    public void theDeliveryBoysTabAsksForTheNextPageOnceWhileItLoads() {
        AppHost.server.store().deliveryBoyPageSize = 2;
        ChatFragment hub = openHub("admin@shop.example", "admin123");
        DeliveryBoyChatFragment boys = boysTab(hub);
        waitUntil(() -> boys.binding.deliveryBoyListRv.getChildCount() == 2
                && !((HomeActivity) hub.getActivity()).isLoaderVisible());
        // hold delays the list response while the swipe happens, so the scroll state changes
        // during the load. release lets the response through.
        AppHost.server.hold("api_admin/getdeliveryboylist");

        AppHost.swipe(boys.binding.container, 200, 20);
        AppHost.server.release();

        waitUntil(() -> boys.binding.deliveryBoyListRv.getAdapter().getItemCount() == 3);
        // The extra second gives any repeated request time to arrive before the log is read.
        AppHost.pass(java.time.Duration.ofSeconds(1));
        List<String> pages = new ArrayList<>();
        for (String line : AppHost.server.accessLog()) {
            if (line.contains("api_admin/getdeliveryboylist")) {
                // The regex reduces each matching log line to its pageNumber value. Exactly pages
                // "1" then "2" are expected.
                pages.add(line.replaceAll(".*pageNumber=(\\d+).*", "$1"));
            }
        }
        assertEquals(Arrays.asList("1", "2"), pages);
        assertEquals(3, boys.binding.deliveryBoyListRv.getAdapter().getItemCount());
    }

    @Test
    public void theCustomersTabShowsAnEmptyStateWithoutChatsAndTheListAfterAPull() {
        synchronized (AppHost.server.store()) {
            // Emptying chatsWith for customers 101 and 102 leaves the admin's customers tab with
            // nothing to list, so an EmptyStateFragment fills customer_list_layout.
            AppHost.server.store().customer("101").chatsWith.clear();
            AppHost.server.store().customer("102").chatsWith.clear();
        }
        ChatFragment hub = openHub("admin@shop.example", "admin123");
        CustomerChatListFragment customers = customersTab(hub);
        waitUntil(() -> hub.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.customer_list_layout) instanceof EmptyStateFragment);

        synchronized (AppHost.server.store()) {
            // With one entry added for customer 102, a pull must reload and replace the empty
            // state with that single customer.
            AppHost.server.store().customer("102").chatsWith.add("0");
        }
        AppHost.pullToRefresh(customers.binding.swipeRefresh);
        waitUntil(() -> customers.binding.recyclerView.getChildCount() == 1);
        assertEquals(Collections.singletonList("Bob Martin"), AppHost.visibleTexts(customers.binding.recyclerView));
        assertFalse(hub.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.customer_list_layout) instanceof EmptyStateFragment);
    }
}
