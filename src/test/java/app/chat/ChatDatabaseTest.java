/*
 * Robolectric tests of chat storage, driven through MainActivity.saveMessage, ChatLoadTask,
 * startNewChat, the rename and confirm dialogs and EventMaintenanceTask, with the ChatMessage
 * table read back by raw SQL through MyApp.database. Each test builds an activity with screen()
 * and queues background work. It then calls settle() to drain the serial AsyncTask queue and the
 * main looper before asserting. rows() and drawerChats() flatten the table and the drawer adapter
 * into lists that can be compared directly. The last test writes database files with variant
 * ChatMessage schemas and checks that Room's open-time check rejects each variant but the declared
 * table.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.chat.ui.ActionMenuListener;
import app.chat.ui.ChatListAdapter;
import app.chat.ui.ChatListViewHolder;
import app.chat.ui.MessageAdapter;
import app.databinding.MainBinding;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialogClickListener;
import app.dialog.RenameDialog;
import app.dialog.RenameDialogClickListener;
import app.transport.runtime.EventMaintenanceTask;

import billing.BillingClientImpl;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.data.AppDatabase_Impl;
import com.cyvalia.queen.ai.model.ChatListItem;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.cyvalia.queen.ai.ui.custom.MyRecyclerView;

import drawer.IncludeBinding;

import np.NPFog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import prefs.AppPreferences;

/**
 * The chat database jobs, driven through the tasks the chat screen runs. The screen's layout is
 * hidden, so the activity is not created: it gets a binding of plain views with what the tasks read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    @After
    public void noPurchase() {
        // The test purchase is static on BillingClientImpl, so the "year" purchase set in
        // savedChatReopensWithItsMessagesAndModel would otherwise carry into later tests.
        BillingClientImpl.setTestPurchase(null);
    }

    private static MainActivity screen() {
        // get() without create() leaves onCreate unrun, so the binding and both adapters are
        // filled in by hand below.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
        IncludeBinding drawer = new IncludeBinding(new RecyclerView(a), null, null, null, new LinearLayout(a), 2);
        a.binding = new MainBinding(null, new ImageView(a), new ImageView(a), null, null, null, new EditText(a),
                new LinearLayout(a), null, new LinearLayout(a), null, new TextView(a), new ConstraintLayout(a),
                null, new ImageView(a), null, null, new ImageView(a), new TextView(a), drawer, null, null, null,
                null, new MyRecyclerView(a, null), null, new ImageView(a), new LinearLayout(a), new LinearLayout(a));
        // Both adapters wrap the activity's own messages and models lists, so a task that changes
        // those lists is seen through the adapters that the assertions read.
        a.chatAdapter = new MessageAdapter(a, a.messages);
        a.modelAdapter = new ChatListAdapter(a, a.models);
        return a;
    }

    /** Runs the queued AsyncTask work (one serial queue) and the UI steps it posts, until both rest. */
    private static void settle() throws InterruptedException {
        // Posted UI steps can queue more background work and the reverse, so the loop repeats
        // until one pass finds both sides at rest.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            CountDownLatch done = new CountDownLatch(1);
            // AsyncTask.execute runs on one serial queue, so this empty task counts down only
            // after every task queued before it has finished.
            AsyncTask.execute(done::countDown);
            // A queue stuck for 20 seconds fails the test instead of hanging it.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            if (main.isIdle()) {
                return;
            }
            main.idle();
        }
    }

    /**
     * Every user message is made with GPT4OMINI and an explicit timestamp, which the drawer and
     * reopen tests use to order chats and messages.
     */
    private static ChatMessage user(long chatId, String text, long time) {
        ChatMessage m = new ChatMessage(chatId, Model.GPT4OMINI);
        m.setContent(text);
        m.setFormUser(true);
        m.setTimestamp(time);
        return m;
    }

    /**
     * formUser and the timestamp are left at their defaults, so the reply rows print 0 in the
     * formUser place.
     */
    private static ChatMessage answer(long chatId, Model model, String text) {
        ChatMessage m = new ChatMessage(chatId, model);
        m.setContent(text);
        return m;
    }

    /** Rows as "id:discId:formUser:content:label", in id order. */
    private static List<String> rows() {
        // String concatenation prints a null label as "null" and an empty content as nothing, e.g.
        // "12:500:1::A cat on a sofa" for an image message labelled by its reply.
        List<String> rows = new ArrayList<>();
        try (Cursor c = MyApp.database.getOpenHelper().getReadableDatabase()
                .query("SELECT id, discId, formUser, content, label FROM ChatMessage ORDER BY id")) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + ":" + c.getLong(1) + ":" + c.getInt(2) + ":" + c.getString(3) + ":" + c.getString(4));
            }
        }
        return rows;
    }

    private static List<Long> drawerChats(MainActivity a) {
        List<Long> ids = new ArrayList<>();
        // Header items are skipped, so the result lists only discIds, in the order the adapter
        // shows them.
        for (Object item : a.modelAdapter.items) {
            if (((ChatListItem) item).getType() == ChatListItem.TYPE_CHAT) {
                ids.add(((ChatListItem) item).getChat().getDiscId());
            }
        }
        return ids;
    }

    @Test
    public void userMessageAndReplyAreSavedAsOneChat() throws Exception {
        MainActivity a = screen();
        ChatMessage u = user(500, "", 1000);
        // An image message with empty text, so the label asserted below can only come from the
        // reply.
        u.setType("IMAGE");
        u.setPath("/tmp/photo.jpg");
        ChatMessage ai = answer(500, Model.GPT4OMINI, "A cat on a sofa");
        MainActivity.saveMessage(u, ai, a, null, false);
        settle();

        // one chat: both rows under the chat id, the user row first, labelled by the reply
        assertEquals(Arrays.asList(u.getId() + ":500:1::A cat on a sofa", ai.getId() + ":500:0:A cat on a sofa:null"), rows());
        // The saved ids are written back onto the message objects, and the reply is inserted after
        // its user message.
        assertTrue(u.getId() > 0 && ai.getId() > u.getId());
        // a new chat is selected in the drawer, which is read back
        assertSame(u, a.modelAdapter.selected);
        assertEquals(Arrays.asList(500L), drawerChats(a));

        // the next pair of the same chat starts no new chat; a user text keeps no label
        ChatMessage u2 = user(500, "And a dog?", 2000);
        MainActivity.saveMessage(u2, answer(500, Model.GPT4OMINI, "No dog."), a, null, false);
        settle();
        List<String> rows = rows();
        // Two pairs give four rows: the second pair joins chat 500 without adding a chat of its
        // own.
        assertEquals(4, rows.size());
        // Ordered by id, u2 is the third row, and its label is null even though a reply followed
        // it.
        assertEquals(u2.getId() + ":500:1:And a dog?:null", rows.get(2));

        // an answer with neither text nor thinking is not stored
        MainActivity.saveMessage(user(500, "?", 3000), answer(500, Model.GPT4OMINI, ""), a, null, false);
        settle();
        // The count stays at 4, so the "?" user row of this pair is not written either.
        assertEquals(4, rows().size());
    }

    @Test
    public void drawerShowsOneRowPerChatNewestFirst() throws Exception {
        MainActivity a = screen();
        LinearLayout noHistory = (LinearLayout) a.binding.drawerContent.drawerFooter;
        // With an empty table the load shows the footer.
        AsyncTask.execute(new ChatLoadTask(a, 5));
        settle();
        assertEquals(View.VISIBLE, noHistory.getVisibility());

        long now = System.currentTimeMillis();
        // Three days back (3 * 86400000 ms) puts chat 1 under a different date header from chats 3
        // and 2.
        MainActivity.saveMessage(user(1, "oldest", now - 3 * 86400000L), answer(1, Model.GPT4OMINI, "a"), a, null, false);
        MainActivity.saveMessage(user(3, "newest", now), answer(3, Model.GPT4OMINI, "c"), a, null, false);
        // Chats are saved in the order 1, 3, 2, so the expected 3, 2, 1 comes from the timestamps
        // and not from the insertion order.
        MainActivity.saveMessage(user(2, "middle", now - 1000), answer(2, Model.GPT4OMINI, "b"), a, null, false);
        settle();
        // a later pair in the oldest chat adds no row and does not move it up
        MainActivity.saveMessage(user(1, "later", now + 1000), answer(1, Model.GPT4OMINI, "d"), a, null, false);
        settle();
        AsyncTask.execute(new ChatLoadTask(a, 5));
        settle();

        // Chat 1 stays last although its later message is stamped now + 1000, so a chat is placed
        // by its first message.
        assertEquals(Arrays.asList(3L, 2L, 1L), drawerChats(a));
        List items = a.modelAdapter.items;
        // a date header before today's chats and one before the older chat; a chat row is its first message
        assertEquals(ChatListItem.TYPE_HEADER, ((ChatListItem) items.get(0)).getType());
        // A chat row's name is the text of its first user message.
        assertEquals("newest", ((ChatListItem) items.get(1)).getChat().getName());
        assertEquals("oldest", ((ChatListItem) items.get(items.size() - 1)).getChat().getName());
        assertEquals(ChatListItem.TYPE_HEADER, ((ChatListItem) items.get(items.size() - 2)).getType());
        assertEquals(View.GONE, noHistory.getVisibility());
    }

    private static void saveChat(MainActivity a, long chatId, Model model) throws Exception {
        // Both pairs share the chatId and model, giving four rows whose user messages are stamped
        // 1000 and 500.
        ChatMessage u1 = user(chatId, "first", 1000);
        MainActivity.saveMessage(u1, answer(chatId, model, "one"), a, null, false);
        settle();
        // saved later, but sent earlier: the chat is read back by time
        ChatMessage u0 = user(chatId, "zero", 500);
        MainActivity.saveMessage(u0, answer(chatId, model, "two"), a, null, false);
        settle();
    }

    private static List<String> shown(MainActivity a) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage m : a.messages) {
            texts.add(m.getContent());
        }
        return texts;
    }

    @Test
    public void savedChatReopensWithItsMessagesAndModel() throws Exception {
        MainActivity a = screen();
        saveChat(a, 700, Model.GPT4O);
        // A message of another chat left in the list shows that reopening replaces the list rather
        // than adding to it: 4 messages are expected, not 5.
        a.messages.add(user(9, "another chat", 1));

        // a free user: the chat's pro model falls back to the default
        a.startNewChat(700);
        settle();
        assertEquals(700, a.chatId);
        List<String> texts = shown(a);
        // "zero" was saved second but is stamped 500 against 1000, so it comes first.
        assertEquals("zero", texts.get(0));
        assertEquals(4, texts.size());
        assertTrue(texts.containsAll(Arrays.asList("first", "one", "two")));
        // The chat's GPT4O is replaced by GPT4OMINI in the preferences as well as in the model
        // name shown.
        assertEquals(Model.GPT4OMINI, AppPreferences.getInstance(a).getModel());
        assertEquals(View.GONE, a.binding.emptyLayout.getVisibility());
        assertEquals(Model.GPT4OMINI.getDisplay(), a.binding.modelName.getText().toString());

        // a subscriber (the store's purchase, restored as the chat screen does on start) keeps it
        // the ad container that a restored purchase hides, as a plain view with its id
        FrameLayout content = new FrameLayout(a);
        View ad = new View(a);
        ad.setId(NPFog.d(2090119185));
        content.addView(ad);
        a.setContentView(content);
        // no premium screen is open to hear of the purchase
        purchases.PurchaseManager.getInstance(a).readyListener = null;
        BillingClientImpl.setTestPurchase("year");
        // The same callback the screen passes; its result is posted to the main looper, which is
        // drained on the next line.
        purchases.PurchaseManager.getInstance(a).fetch(new ChatActionCallback(a));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.getInstance(a).isPremium());
        a.startNewChat(700);
        settle();
        // Reopening the same chat again gives 4 messages, not 8.
        assertEquals(4, a.messages.size());
        assertEquals(Model.GPT4O, AppPreferences.getInstance(a).getModel());
        assertEquals(Model.GPT4O.getDisplay(), a.binding.modelName.getText().toString());

        // a new chat opens empty
        a.startNewChat(0);
        settle();
        assertTrue(a.messages.isEmpty());
        assertEquals(View.VISIBLE, a.binding.emptyLayout.getVisibility());
    }

    @Test
    public void retryDeletesTheReplacedAnswers() throws Exception {
        MainActivity a = screen();
        ChatMessage u = user(800, "hi", 1000);
        ChatMessage first = answer(800, Model.GPT4OMINI, "hello");
        MainActivity.saveMessage(u, first, a, null, false);
        // A second chat whose answer must survive the retry.
        ChatMessage other = answer(801, Model.GPT4OMINI, "other chat");
        MainActivity.saveMessage(user(801, "x", 1000), other, a, null, false);
        settle();

        ChatMessage second = answer(800, Model.GPT4OMINI, "hello again");
        ArrayList<ChatMessage> replaced = new ArrayList<>(Arrays.asList(first));
        // The same user message is passed again, with the first answer as the one replaced.
        MainActivity.saveMessage(u, second, a, replaced, false);
        settle();
        List<String> rows = rows();
        // Four rows are u, second, and chat 801's pair: the user row is not duplicated and the
        // first answer is gone.
        assertEquals(4, rows.size());
        // The colons make the check exact: ":hello again:" does not contain ":hello:", so only the
        // deleted answer's content can match.
        assertFalse(rows.toString().contains(":hello:"));
        assertTrue(rows.contains(second.getId() + ":800:0:hello again:null"));
        assertTrue(rows.contains(other.getId() + ":801:0:other chat:null"));
    }

    @Test
    public void clearingHistoryEmptiesTheTable() throws Exception {
        MainActivity a = screen();
        MainActivity.saveMessage(user(1, "a", 1), answer(1, Model.GPT4OMINI, "b"), a, null, false);
        MainActivity.saveMessage(user(2, "c", 2), answer(2, Model.GPT4OMINI, "d"), a, null, false);
        settle();
        assertEquals(4, rows().size());
        // The task empties the table for both chats at once.
        AsyncTask.execute(new EventMaintenanceTask(1));
        settle();
        assertTrue(rows().isEmpty());
    }

    @Test
    public void chatMenuRenamesAndDeletesAChat() throws Exception {
        MainActivity a = screen();
        MainActivity.saveMessage(user(11, "keep", 2000), answer(11, Model.GPT4OMINI, "k"), a, null, false);
        MainActivity.saveMessage(user(10, "old name", 1000), answer(10, Model.GPT4OMINI, "r"), a, null, false);
        settle();
        AsyncTask.execute(new ChatLoadTask(a, 5));
        settle();
        // Both timestamps fall on the same day, so the items are one header, chat 11 (stamped
        // 2000), then chat 10 (stamped 1000) at index 2.
        ChatMessage chat = ((ChatListItem) a.modelAdapter.items.get(2)).getChat();
        assertEquals(10, chat.getDiscId());

        // a history row as the adapter makes it (its row layout is hidden: plain views with its ids)
        FrameLayout row = new FrameLayout(a);
        View more = new View(a);
        more.setId(NPFog.d(2090119478));
        TextView title = new TextView(a);
        title.setId(NPFog.d(2090119332));
        row.addView(more);
        row.addView(title);
        ChatListViewHolder holder = new ChatListViewHolder(a.modelAdapter, row);

        RenameDialog rename = new RenameDialog(a);
        rename.message = chat;
        rename.listener = new ActionMenuListener(holder, chat);
        rename.nameInput = new EditText(a);
        rename.nameInput.setText("New name");
        // Index 1 of the click listener is taken here as the rename action.
        new RenameDialogClickListener(rename, 1).onClick(null);
        settle();
        // The rename sets the label of the chat's first user row; its content stays "old name".
        assertTrue(rows().contains(chat.getId() + ":10:1:old name:New name"));
        // The drawer item at the same position now carries the new name.
        ChatMessage renamed = ((ChatListItem) a.modelAdapter.items.get(2)).getChat();
        assertEquals("New name", renamed.getName());

        ConfirmDialog confirm = new ConfirmDialog(a);
        confirm.message = renamed;
        confirm.listener = new ActionMenuListener(holder, renamed);
        // Index 1 of the confirm listener is taken here as the delete action.
        new ConfirmDialogClickListener(confirm, 1).onClick(null);
        settle();
        List<String> rows = rows();
        // Both rows of chat 10 are deleted, and only chat 11's pair remains, in the table and in
        // the drawer.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains(":11:1:keep:"));
        assertEquals(Arrays.asList(11L), drawerChats(a));
    }

    @Test
    public void openingRejectsAChatTableThatDiffers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each entry differs from the declared table in one point, except the last, which is the
        // declared table itself.
        String[] tables = {
                // approved missing
                "CREATE TABLE ChatMessage (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `discId` INTEGER NOT NULL, `model` TEXT, `content` TEXT, `thinkContent` TEXT, `thinkTime` INTEGER NOT NULL, `path` TEXT, `url` TEXT, `type` TEXT, `label` TEXT, `formUser` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `ignore` INTEGER NOT NULL, `error` INTEGER NOT NULL, `limitRequest` INTEGER NOT NULL)",
                // label not text
                AppDatabase_Impl.CREATE_CHAT_MESSAGE.replace("`label` TEXT", "`label` INTEGER"),
                // discId may be null
                AppDatabase_Impl.CREATE_CHAT_MESSAGE.replace("`discId` INTEGER NOT NULL", "`discId` INTEGER"),
                // an index the entity does not declare
                AppDatabase_Impl.CREATE_CHAT_MESSAGE + "; CREATE INDEX i ON ChatMessage(discId)",
                // a foreign key the entity does not declare
                AppDatabase_Impl.CREATE_CHAT_MESSAGE.replace("`approved` INTEGER)", "`approved` INTEGER, FOREIGN KEY(`discId`) REFERENCES ChatMessage(`id`))"),
                // the table as the entity declares it
                AppDatabase_Impl.CREATE_CHAT_MESSAGE,
        };
        for (int i = 0; i < tables.length; i++) {
            // a database file as a former version of the app would have left it
            String name = i == 0 ? "database" : "database" + i;
            SQLiteDatabase db = app.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            // execSQL runs one statement per call, so the index case is split into its two
            // statements.
            for (String sql : tables[i].split("; ")) {
                db.execSQL(sql);
            }
            // A master row carrying the expected identity hash lets Room accept the file as its
            // own, so the open goes on to compare the table schema.
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
            db.execSQL("INSERT INTO room_master_table VALUES (42, ?)", new Object[] {AppDatabase_Impl.IDENTITY_HASH});
            // Version 1 is set, so the open checks this file's schema instead of running a
            // migration.
            db.setVersion(1);
            db.close();

            AppDatabase opened = i == 0 ? MyApp.database : Room.databaseBuilder(app, AppDatabase.class, name).build();
            try {
                // Opening the writable database triggers Room's validation.
                opened.getOpenHelper().getWritableDatabase();
                // Getting here is allowed only for the last, declared table.
                assertEquals("only the declared table opens", tables.length - 1, i);
            } catch (IllegalStateException e) {
                // A mismatch shows as an IllegalStateException whose message contains "Expected:";
                // the declared table throwing would fail here too.
                assertTrue(e.getMessage(), i < tables.length - 1 && e.getMessage().contains("Expected:"));
            } finally {
                // Each database is closed, so the next case opens its file on its own.
                opened.close();
            }
        }
    }
}
