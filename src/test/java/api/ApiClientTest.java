package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ChatActionCallback;
import app.chat.ChatButtonListener;
import app.chat.ui.ChatListAdapter;
import app.chat.ui.MessageAdapter;
import app.databinding.MainBinding;
import app.integrity.ServiceHolder;

import chatserver.ChatServer;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.cyvalia.queen.ai.ui.custom.MyRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import drawer.IncludeBinding;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import prefs.AppPreferences;

/**
 * Sending a message against the stand-in chat server on loopback: token, request, streamed reply,
 * stop, errors and the daily limit, driven through the send/stop button listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private MyApp app;
    private MainActivity activity;
    private HttpServer server;

    @Before
    public void setUp() {
        // Process-wide singletons outlive the Application of the previous test.
        ServiceHolder.instance = null;
        ApiClient.instance = null;
        app = (MyApp) RuntimeEnvironment.getApplication();
        // The layout is hidden, so the activity gets by hand what onCreate would give the send path.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        MyRecyclerView list = new MyRecyclerView(activity, null);
        LinearLayout footer = new LinearLayout(activity);
        activity.binding = new MainBinding(null, null, new ImageView(activity), null, null, null,
                new EditText(activity), new LinearLayout(activity), null, null, null, null,
                new ConstraintLayout(activity), null, null, null, null, null, null,
                new IncludeBinding(null, null, null, null, footer, 2), null, null, null, null,
                list, null, new ImageView(activity), new LinearLayout(activity), new LinearLayout(activity));
        activity.chatAdapter = new MessageAdapter(activity, activity.messages);
        list.setAdapter(activity.chatAdapter);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.modelAdapter = new ChatListAdapter(activity, new ArrayList());
        activity.tokenUtils = app.tokenUtils;
        activity.chatId = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        if (activity.pendingCall != null) {
            activity.pendingCall.cancel();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private void installStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.versionCode = 82380000;
        info.signatures = new Signature[] {new Signature("30820122")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Types the text and presses send, as the user does; returns the AI placeholder, if any. */
    private ChatMessage send(String text) {
        activity.binding.messageInput.setText(text);
        new ChatButtonListener(activity, 1).onClick(activity.binding.sendButton);
        ChatMessage last = activity.messages.get(activity.messages.size() - 1);
        return last.isFormUser() ? null : last;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private int sendAction() {
        return ((ChatButtonListener) shadowOf(activity.binding.sendButton).getOnClickListener()).action;
    }

    /** Saved rows: formUser, content, thinkContent, thinkTime, error. */
    private static ArrayList<Object[]> rows() {
        ArrayList<Object[]> rows = new ArrayList<>();
        try (Cursor c = MyApp.database.getOpenHelper().getReadableDatabase()
                .query("SELECT formUser, content, thinkContent, thinkTime, error FROM ChatMessage ORDER BY id")) {
            while (c.moveToNext()) {
                rows.add(new Object[] {c.getInt(0) != 0, c.getString(1), c.getString(2), c.getLong(3), c.getInt(4) != 0});
            }
        }
        return rows;
    }

    /** 201 words: the reply streams for about two seconds, time enough to stop it midway. */
    private static String longText() {
        StringBuilder text = new StringBuilder("Count");
        for (int i = 0; i < 200; i++) {
            text.append(" word");
        }
        return text.toString();
    }

    private static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 255));
        }
        return hex.toString();
    }

    private JsonObject sentBody() throws Exception {
        Buffer buffer = new Buffer();
        activity.pendingCall.request().body().writeTo(buffer);
        return new JsonParser().parse(buffer.readUtf8()).getAsJsonObject();
    }

    private static String text(JsonObject message) {
        return message.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString();
    }

    @Test
    public void requestCarriesTokenFieldsLastSevenAndTimeHash() throws Exception {
        installStore();
        server = ChatServer.start(8787);
        // A loaded chat of 8 messages and an ignored notice: only the last 7 go out, the notice never.
        for (int i = 0; i < 8; i++) {
            ChatMessage old = new ChatMessage(activity.chatId, Model.GPT4OMINI);
            old.setContent("m" + i);
            old.setFormUser(i % 2 == 0);
            activity.messages.add(old);
        }
        ChatMessage notice = new ChatMessage(activity.chatId, Model.GPT4OMINI);
        notice.setContent("notice");
        notice.setIgnore(true);
        activity.messages.add(notice);

        ChatMessage ai = send("Hi there");
        waitFor(() -> activity.pendingCall != null);
        String token = activity.tokenUtils.token;
        JsonObject body = sentBody();
        assertEquals("openai", body.get("provider").getAsString());
        assertEquals("gpt-4o-mini", body.get("model").getAsString());
        assertFalse(body.get("deepthink").getAsBoolean());
        assertEquals(token, body.get("integrityToken").getAsString());
        assertEquals(token.substring(0, 4), body.get("twoStepCode").getAsString());
        assertEquals("1", body.get("version").getAsString());
        // Shorter than 16: padded on the left with X, then the token's first 4 characters.
        assertEquals(sha256("XXXXXXXXHi there" + token.substring(0, 4)), body.get("time").getAsString());
        JsonArray history = body.getAsJsonArray("messages");
        assertEquals(7, history.size());
        assertEquals("m2", text(history.get(0).getAsJsonObject()));
        assertEquals("assistant", history.get(1).getAsJsonObject().get("role").getAsString());
        assertEquals("Hi there", text(history.get(6).getAsJsonObject()));
        assertEquals("user", history.get(6).getAsJsonObject().get("role").getAsString());
        // The server accepted the hash and answered.
        waitFor(() -> sendAction() == 1 && rows().size() == 2);
        assertEquals("You sent \"Hi there\" (2 words, 7 messages of history) to gpt-4o-mini.", ai.getContent());

        // The next send within five minutes reuses the cached token; a long text gives its last 16.
        send("Tell me about the deep blue sea");
        body = sentBody();
        assertEquals(token, body.get("integrityToken").getAsString());
        assertEquals(sha256("he deep blue sea" + token.substring(0, 4)), body.get("time").getAsString());
        waitFor(() -> sendAction() == 1 && rows().size() == 4);
    }

    @Test
    public void deepThinkReplyLandsWithThinkTextAndTime() throws Exception {
        installStore();
        server = ChatServer.start(8787);
        // Four left: the completed reply leaves three, which asks the store for a review.
        for (int i = 0; i < 6; i++) {
            AppPreferences.getInstance(app).decreaseRemain();
        }
        activity.binding.thinkButton.setVisibility(0);
        activity.binding.thinkButton.setSelected(true);
        long start = System.currentTimeMillis();
        ChatMessage ai = send("What is two plus two?");
        assertTrue(ai.isTinkMode());
        assertEquals(0, sendAction());
        waitFor(() -> sendAction() == 1 && rows().size() == 2);
        long elapsed = System.currentTimeMillis() - start;

        String think = "The last message is \"What is two plus two?\". Counting its words gives 5. The reply repeats it back.";
        String answer = "You sent \"What is two plus two?\" (5 words, 1 message of history) to o3-mini.";
        assertEquals(answer, ai.getContent());
        assertEquals(think, ai.getThinkContent());
        assertTrue(ai.getThinkTime() > 0 && ai.getThinkTime() <= elapsed);
        Object[] saved = rows().get(1);
        assertEquals(false, saved[0]);
        assertEquals(answer, saved[1]);
        assertEquals(think, saved[2]);
        assertEquals(ai.getThinkTime(), saved[3]);
        assertEquals(false, saved[4]);
        assertEquals(3, AppPreferences.getInstance(app).getRemain());
        // The stand-in store can't review: the app stays unrated and nothing else happens.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.getInstance(app).isRated());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void stopKeepsPartialReply() throws Exception {
        installStore();
        server = ChatServer.start(8787);
        String text = longText();
        ChatMessage ai = send(text.toString());
        waitFor(() -> ai.getContent() != null);
        // The send button is the stop button while the reply streams.
        assertEquals(0, sendAction());
        activity.binding.sendButton.performClick();
        assertEquals(1, sendAction());
        waitFor(() -> rows().size() == 2);

        String full = "You sent \"" + text + "\" (201 words, 1 message of history) to gpt-4o-mini.";
        Object[] saved = rows().get(1);
        String kept = (String) saved[1];
        assertTrue(kept.length() > 0 && kept.length() < full.length() && full.startsWith(kept));
        // Kept with the error mark, which shows the retry footer.
        assertEquals(true, saved[4]);
        assertEquals(10, AppPreferences.getInstance(app).getRemain());
    }

    @Test
    public void errorsDropEmptyReplyAndKeepPartialOne() throws Exception {
        // No store app: the token is refused and nothing is sent.
        ChatMessage ai = send("first");
        waitFor(ai::isError);
        assertTrue(ai.isIgnore());
        assertNull(activity.pendingCall);
        assertEquals(1, sendAction());

        // A token, but no server: the empty placeholder is marked as an error and nothing is saved.
        installStore();
        ChatMessage ai2 = send("second");
        waitFor(ai2::isError);
        assertTrue(ai2.isIgnore());
        assertNull(ai2.getContent());
        assertEquals(1, sendAction());
        // Retrying it fails the same way: the new placeholder goes and the old reply comes back.
        new ChatActionCallback(activity).retryFromMessage(ai2, false);
        assertEquals(0, sendAction());
        waitFor(() -> sendAction() == 1);
        assertEquals(4, activity.messages.size());
        assertTrue(activity.messages.get(3) == ai2);

        // The server goes away mid-reply: what came is kept with the error mark.
        server = ChatServer.start(8787);
        String text = longText();
        ChatMessage ai3 = send(text.toString());
        waitFor(() -> ai3.getContent() != null);
        server.stop(0);
        server = null;
        waitFor(() -> rows().size() == 2);
        Object[] saved = rows().get(1);
        // However little came (the reply streams word by word), it is kept.
        String kept = (String) saved[1];
        assertTrue(kept.length() > 0 && (kept.startsWith("You sent") || "You sent".startsWith(kept)));
        assertEquals(true, saved[4]);
        waitFor(() -> sendAction() == 1);
        assertEquals(10, AppPreferences.getInstance(app).getRemain());
    }

    @Test
    public void dailyLimitTurnsSendIntoLocalNotice() throws Exception {
        for (int i = 0; i < 10; i++) {
            AppPreferences.getInstance(app).decreaseRemain();
        }
        assertEquals(0, AppPreferences.getInstance(app).getRemain());
        ChatMessage notice = send("hello");
        assertEquals(2, activity.messages.size());
        assertTrue(notice.isLimitRequest() && notice.isIgnore());
        assertTrue(notice.getContent().contains("all 10 of today"));
        assertNull(activity.pendingCall);
        // A second later the premium screen opens.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GetPremiumActivity.class.getName(), next.getComponent().getClassName());
    }
}
