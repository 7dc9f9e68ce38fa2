/*
 * Tests the chat screen, MainActivity, with a binding of plain views because its layout can't be
 * inflated. setUp wires the message and model adapters, the input watcher and token utils as
 * onCreate does, starts a new chat, and caches a token with no expiry so requests skip the
 * integrity check. It replaces the chat service so each request's ChatData is stored in sent and
 * answered with a Call that does nothing, so no reply ever comes in. The Room helpers run work off
 * the main thread and wait for it. waitFor lets asynchronous loads post back to the main looper.
 * The tests drive listeners and activity results, then check messages, views, intents and the
 * database.
 */
package com.cyvalia.queen.ai.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.model.ChatData;
import com.cyvalia.queen.ai.model.ChatListItem;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Config;
import com.cyvalia.queen.ai.model.Message;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.custom.CustomDrawerLayout;
import com.cyvalia.queen.ai.ui.custom.MyRecyclerView;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import app.chat.ChatActionCallback;
import app.chat.ChatButtonListener;
import app.chat.ChatLoadTask;
import app.chat.GenericClickListener;
import app.chat.InputWatcher;
import app.chat.MainClickListener;
import app.chat.ActionClickListener;
import app.chat.ui.ChatClickListener;
import app.chat.ui.ChatListAdapter;
import app.chat.ui.ChatMenuAction;
import app.chat.ui.FeedbackClickListener;
import app.chat.ui.MessageAdapter;
import app.dialog.ModelPickerSheet;
import app.review.MultiTaskListener;
import app.databinding.MainBinding;
import drawer.IncludeBinding;
import okhttp3.ResponseBody;
import prefs.AppPreferences;
import retrofit2.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat screen's layout is hidden, so the activity is built without create() and given a
 * binding of plain views, wired as onCreate wires it. Requests are caught at the chat service.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity a;
    private MainBinding b;
    /**
     * Every request the stubbed service got, in order; history() reads the last one.
     */
    private final List<ChatData> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // The activity is built but not created, so the binding below stands in for the inflated
        // layout.
        a = Robolectric.buildActivity(MainActivity.class).get();
        CustomDrawerLayout drawer = new CustomDrawerLayout(a, null);
        // The drawer's contents: its chat list, footer and header views.
        IncludeBinding drawerContent = new IncludeBinding(new RecyclerView(a), ll(), new ConstraintLayout(a), null, ll(), 2);
        // The binding takes views by position; the same CustomDrawerLayout fills two slots, the
        // root and the drawer.
        b = new MainBinding(drawer, iv(), iv(), ll(), new ConstraintLayout(a), drawer, new EditText(a), ll(), ll(), ll(),
                ll(), new TextView(a), new ConstraintLayout(a), ll(), iv(), iv(), ll(), iv(), new TextView(a), drawerContent,
                iv(), new NavigationView(a), iv(), ll(), new MyRecyclerView(a, null), new FrameLayout(a), iv(), ll(), ll());
        a.binding = b;
        // The adapter is built on the activity's messages list, which the tests change directly.
        a.chatAdapter = new MessageAdapter(a, a.messages);
        a.chatAdapter.listener = new ChatActionCallback(a);
        a.modelAdapter = new ChatListAdapter(a, a.models);
        b.messageInput.addTextChangedListener(new InputWatcher(a));
        a.tokenUtils = ((MyApp) a.getApplication()).tokenUtils;
        a.updateModelUi();
        // Chat 0 starts an empty chat and sets the chatId the tests' messages use.
        a.startNewChat(0);
        // A cached token skips the integrity check; the service records what would be sent.
        a.tokenUtils.token = "tok-123456";
        a.tokenUtils.tokenExpiry = Long.MAX_VALUE;
        ApiClient.instance = new ApiClient(0, null);
        // Records the request and returns a Call that does nothing, so the reply placeholder stays
        // empty and the send button stays in its stop state.
        ApiClient.instance.service = data -> {
            sent.add(data);
            return call();
        };
    }

    @After
    public void tearDown() {
        ApiClient.instance = null;
    }

    @SuppressWarnings("unchecked")
    private static Call<ResponseBody> call() {
        // Every method of this Call proxy returns null, so enqueue does nothing.
        return (Call<ResponseBody>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class[]{Call.class}, (p, m, args) -> null);
    }

    private LinearLayout ll() {
        return new LinearLayout(a);
    }

    private ImageView iv() {
        return new ImageView(a);
    }

    /**
     * Writes the bytes to a new file in dir and returns it; used for images attached or sent in
     * history.
     */
    private File file(File dir, String name, byte[] bytes) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private static ChatMessage msg(long discId, Model model, boolean user, String content, long time) {
        ChatMessage m = new ChatMessage(discId, model);
        m.setFormUser(user);
        m.setContent(content);
        m.setTimestamp(time);
        return m;
    }

    // Room refuses the main thread.
    private static void offMain(Runnable work) {
        // join makes the work finish before the caller continues, so inserts and reads are
        // complete when the helper returns.
        Thread t = new Thread(work);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void insert(ChatMessage... rows) {
        offMain(() -> {
            for (ChatMessage m : rows) {
                // The generated row id is stored back on the message so later updates and reads by
                // id hit that row.
                m.setId(MyApp.database.dao().insert(m));
            }
        });
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each time so results posted from
     * background loads are delivered.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Boolean approvedInDb(long id) {
        Boolean[] approved = new Boolean[1];
        offMain(() -> {
            // A SQL NULL is returned as null, so the result is true, false or null as the
            // message's approved value.
            try (Cursor c = MyApp.database.query("SELECT approved FROM ChatMessage WHERE id = ?", new Object[]{id})) {
                c.moveToFirst();
                approved[0] = c.isNull(0) ? null : c.getInt(0) != 0;
            }
        });
        return approved[0];
    }

    private String started() {
        // Pops the next started activity; a test calling this more than once reads the starts in
        // order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dataUrl(byte[] bytes) {
        // The expected image part: a JPEG data URL carrying the file bytes encoded with
        // Base64.DEFAULT.
        return "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private void type(String text) {
        b.messageInput.setText(text);
    }

    private List<Message> history() {
        return sent.get(sent.size() - 1).getMessages();
    }

    /**
     * Counts image parts across the history and fails if any part carries the ignored notice's
     * text.
     */
    private static int imageParts(List<Message> history) {
        int n = 0;
        for (Message m : history) {
            for (Message.Content c : m.getContent()) {
                n += "image_url".equals(c.getType()) ? 1 : 0;
                assertNotEquals("limit notice", c.getText());
            }
        }
        return n;
    }

    @Test
    public void sendBuildsHistoryOfLastSevenWithImagesUnlessThinkOrSearch() throws Exception {
        // The history image's bytes and the new attachment's bytes differ so each data URL can be
        // told apart.
        byte[] old = {1, 2, 3};
        byte[] now = {4, 5, 6, 7};
        ChatMessage image = msg(a.chatId, Model.GPT4OMINI, true, "u1", 3);
        image.setType("IMAGE");
        image.setPath(file(a.getCacheDir(), "old.jpg", old).getAbsolutePath());
        ChatMessage ignored = msg(a.chatId, Model.GPT4OMINI, false, "limit notice", 2);
        ignored.setIgnore(true);
        a.messages.add(msg(a.chatId, Model.GPT4OMINI, true, "u0", 1));
        a.messages.add(image);
        for (String s : new String[]{"a1", "u2", "a2", "u3", "a3"}) {
            a.messages.add(msg(a.chatId, Model.GPT4OMINI, s.startsWith("u"), s, 4));
        }
        // The list becomes u0, u1 (image), a1, u2, notice, a2, u3, a3; the ignored notice is not
        // sent.
        a.messages.add(4, ignored);
        // a history image whose file is gone sends its text alone
        a.messages.get(3).setType("IMAGE");
        a.messages.get(3).setPath(new File(a.getCacheDir(), "gone.jpg").getAbsolutePath());
        // Attaches new.jpg as the photo to send with the next message.
        a.loadImage(file(a.getCacheDir(), "new.jpg", now));
        // The text is trimmed before sending, as "look" is expected below.
        type("  look  ");
        b.sendButton.performClick();

        // Seven counted entries plus the new message make eight; dropping u0 leaves u1, a1, u2,
        // a2, u3, a3, look.
        List<Message> h = history();
        // 8 entries count (the ignored one does not); the oldest is dropped
        assertEquals(7, h.size());
        assertEquals(2, imageParts(h));
        assertEquals("u1", h.get(0).getContent().get(0).getText());
        assertEquals(dataUrl(old), h.get(0).getContent().get(1).getImage_url().getUrl());
        assertEquals("assistant", h.get(1).getRole());
        // u2's missing file leaves only its text part.
        assertEquals(1, h.get(2).getContent().size());
        Message last = h.get(6);
        assertEquals("user", last.getRole());
        assertEquals("look", last.getContent().get(0).getText());
        assertEquals(dataUrl(now), last.getContent().get(1).getImage_url().getUrl());
        // the sent message took the image; the preview is cleared, an empty reply waits, send is stop
        ChatMessage user = a.messages.get(a.messages.size() - 2);
        assertEquals("IMAGE", user.getType());
        assertNull(a.photoFile);
        assertEquals(View.GONE, b.inputContainer.getVisibility());
        assertNull(a.messages.get(a.messages.size() - 1).getContent());
        assertEquals("", b.messageInput.getText().toString());
        // While a request runs the button acts as stop, so it stays enabled with empty input.
        assertTrue(b.sendButton.isEnabled());

        // stop sets the flag and the button sends again
        b.sendButton.performClick();
        // A second click stops the request; with empty input the button is then disabled.
        assertTrue(a.stopRequested);
        assertFalse(b.sendButton.isEnabled());

        // Deep think or search sends text only
        for (View toggle : new View[]{b.thinkButton, b.searchButton}) {
            toggle.setSelected(true);
            type("more");
            b.sendButton.performClick();
            assertEquals(0, imageParts(history()));
            assertEquals("more", history().get(history().size() - 1).getContent().get(0).getText());
            toggle.setSelected(false);
            b.sendButton.performClick();
        }

        // new chat empties the list
        long chatId = a.chatId;
        Thread.sleep(2);
        // Listener 2 on the menu button starts a new chat with a new id and an empty list.
        new ChatButtonListener(a, 2).onClick(b.menuButton);
        assertTrue(a.messages.isEmpty());
        assertEquals(View.VISIBLE, b.emptyLayout.getVisibility());
        assertNotEquals(chatId, a.chatId);
    }

    @Test
    public void limitReachedAppendsNoticeAtLastIndexAndOpensPaywall() {
        AppPreferences prefs = AppPreferences.getInstance(a);
        // Spends the whole daily allowance, so the next send is refused before any request.
        for (int i = 0; i < Config.maxDaily; i++) {
            prefs.decreaseRemain();
        }
        List<String> inserted = new ArrayList<>();
        // Records each insert as "start+count" to check that the user message and the notice are
        // added one at a time.
        a.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        type("hi");
        b.sendButton.performClick();

        assertTrue(sent.isEmpty());
        assertEquals(2, a.messages.size());
        ChatMessage notice = a.messages.get(1);
        assertTrue(notice.isIgnore() && notice.isLimitRequest());
        // The notice text is the limit string with maxDaily filled in.
        assertEquals(a.getString(R.string.specifically_you_have_make_all, String.valueOf(Config.maxDaily)), notice.getContent());
        // the user message at 0, then the notice at 1
        assertEquals(Arrays.asList("0+1", "1+1"), inserted);
        assertEquals(View.GONE, b.emptyLayout.getVisibility());

        // The paywall isn't opened at once; running the main looper one second ahead starts it.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GetPremiumActivity.class.getName(), started());
    }

    @Test
    public void inputWatcherEnablesSendForTextOrAttachedImage() throws Exception {
        // Whitespace-only text leaves send disabled.
        type("   ");
        assertFalse(b.sendButton.isEnabled());
        type(" hi ");
        assertTrue(b.sendButton.isEnabled());
        type("");
        assertFalse(b.sendButton.isEnabled());
        // An attached photo enables send even with blank text.
        a.photoFile = file(a.getCacheDir(), "x.jpg", new byte[]{1});
        type(" ");
        assertTrue(b.sendButton.isEnabled());
        // while a request runs the button is stop and stays enabled
        a.photoFile = null;
        // In the running state the button is stop, so emptying the input doesn't disable it.
        a.setSendButtonState(true);
        type("");
        assertTrue(b.sendButton.isEnabled());
    }

    @Test
    public void pickedOrCapturedImageIsCopiedAttachedAndRemovable() throws Exception {
        byte[] bytes = {9, 8, 7, 6};
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        // Think selected and the panel open, to check that attaching resets both.
        b.thinkButton.setSelected(true);
        b.attachPanel.setVisibility(View.VISIBLE);
        // Request 20 is the gallery result; the picked content is copied into the cache directory.
        a.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(uri));

        File attached = a.photoFile;
        assertNotNull(attached);
        assertEquals(a.getCacheDir(), attached.getParentFile());
        assertEquals(Arrays.toString(bytes), Arrays.toString(Files.readAllBytes(attached.toPath())));
        assertEquals(View.VISIBLE, b.inputContainer.getVisibility());
        assertEquals(View.GONE, b.attachPanel.getVisibility());
        assertTrue(b.sendButton.isEnabled());
        // An attached image disables think and search, clears think's selection and fades the
        // toggles to 0.3 alpha.
        assertFalse(b.thinkButton.isEnabled() || b.searchButton.isEnabled() || b.thinkButton.isSelected());
        assertEquals(0.3f, b.thinkButton.getAlpha(), 0.001f);

        // the remove button takes the image off again
        b.toolbarImage.performClick();
        assertNull(a.photoFile);
        assertEquals(View.GONE, b.inputContainer.getVisibility());
        assertFalse(b.sendButton.isEnabled());
        assertTrue(b.thinkButton.isEnabled() && b.searchButton.isEnabled());
        assertEquals(1f, b.searchButton.getAlpha(), 0.001f);

        // A missing file gives the error toast and attaches nothing
        a.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(a.getCacheDir(), "none.jpg"))));
        assertNull(a.photoFile);
        assertEquals(a.getString(R.string.error_please_try_with_other_image), ShadowToast.getTextOfLatestToast());

        // Camera result 30: the photo at photoPath is copied to the cache
        File cam = file(a.getFilesDir(), "cam.jpg", bytes);
        a.photoPath = cam.getAbsolutePath();
        a.onActivityResult(30, Activity.RESULT_OK, null);
        assertNotNull(a.photoFile);
        assertEquals(a.getCacheDir(), a.photoFile.getParentFile());
        assertEquals(bytes.length, a.photoFile.length());
    }

    @Test
    public void imageSourcesStartGalleryPickerAndCameraAfterPermission() {
        new MainClickListener(a, 3).onClick(b.galleryButton);
        IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(20, chooser.requestCode);
        Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());

        // Listener 5 opens the ACTION_PICK picker, with request 20 too.
        new ChatButtonListener(a, 5).onClick(b.modelInfoButton);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(20, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // no camera permission yet: it is asked for with request 10
        new MainClickListener(a, 2).onClick(b.cameraButton);
        IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        assertEquals(10, ask.requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A granted result for request 10 starts the capture with request 30, writing to cam.jpg
        // in the files directory through a content URI.
        a.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(30, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cyvalia.queen.ai.provider", out.getAuthority());
        assertTrue(out.getPath().endsWith("cam.jpg"));
        assertEquals(new File(a.getFilesDir(), "cam.jpg").getAbsolutePath(), a.photoPath);
    }

    @Test
    public void freeUserTogglesAndCardOpenPaywallSettingsEntryOpensSettings() {
        // For a free user, think, search and the premium card each open the paywall; the three
        // starts are read in order.
        new ChatButtonListener(a, 6).onClick(b.thinkButton);
        new ChatButtonListener(a, 7).onClick(b.searchButton);
        new MainClickListener(a, 1).onClick(null);
        for (int i = 0; i < 3; i++) {
            assertEquals(GetPremiumActivity.class.getName(), started());
        }
        // The toggles aren't selected for a free user.
        assertFalse(b.thinkButton.isSelected() || b.searchButton.isSelected());
        // Listener 5 opens settings.
        new MainClickListener(a, 5).onClick(null);
        assertEquals(SettingsActivity.class.getName(), started());
    }

    @Test
    public void inputAreaButtonsAttachPanelBackAndDrawer() {
        // the empty state focuses the input with the keyboard, the scroll button hides itself
        new ActionClickListener(0, a, b).onClick(b.newChatLayout);
        assertTrue(b.messageInput.isFocused());
        assertTrue(shadowOf((InputMethodManager) a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        b.imageButton.setVisibility(View.VISIBLE);
        // Listener 3 hides the scroll button.
        new ChatButtonListener(a, 3).onClick(b.imageButton);
        assertEquals(View.GONE, b.imageButton.getVisibility());

        GenericClickListener toggle = new GenericClickListener(0, b);
        b.attachPanel.setVisibility(View.GONE);
        toggle.onClick(b.attachButton);
        assertEquals(View.VISIBLE, b.attachPanel.getVisibility());
        toggle.onClick(b.attachButton);
        assertEquals(View.GONE, b.attachPanel.getVisibility());
        // A third click leaves the panel open for the back checks.
        toggle.onClick(b.attachButton);
        // back closes the panel first, then leaves the screen
        a.onBackPressed();
        assertEquals(View.GONE, b.attachPanel.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // The navigation view is added with START gravity and full height so the DrawerLayout
        // treats it as its drawer.
        b.drawerLayout.addView(b.navigationView, new DrawerLayout.LayoutParams(300, -1, Gravity.START));
        // Listener 4 opens the drawer when closed and closes it when open.
        MainClickListener drawerButton = new MainClickListener(a, 4);
        drawerButton.onClick(b.closeButton);
        assertTrue(b.drawerLayout.isDrawerOpen(b.navigationView));
        drawerButton.onClick(b.closeButton);
        assertFalse(b.drawerLayout.isDrawerOpen(b.navigationView));
    }

    @Test
    public void reopeningChatLoadsRowsInOrderAndKeepsOnlyAllowedModel() throws Exception {
        // Chat 42's rows are inserted newest first; loading orders them by time, so "first" comes
        // first.
        insert(msg(42, Model.GPT4O, false, "second", 2000), msg(42, Model.GPT4O, true, "first", 1000),
                msg(7, Model.WS, true, "q", 10), msg(7, Model.WS, false, "ws", 20));
        a.startNewChat(42);
        assertEquals(42, a.chatId);
        waitFor(() -> b.emptyLayout.getVisibility() == View.GONE);
        assertEquals("first", a.messages.get(0).getContent());
        assertEquals("second", a.messages.get(1).getContent());
        // a pro model of a free user falls back to the default
        assertEquals(Model.GPT4OMINI, AppPreferences.getInstance(a).getModel());
        assertEquals(Model.GPT4OMINI.getDisplay(), b.modelName.getText().toString());

        a.startNewChat(7);
        // Chat 7 used web search, a model free users may keep; its controls change below.
        waitFor(() -> a.messages.size() == 2 && AppPreferences.getInstance(a).getModel() == Model.WS);
        // web search takes no images and has no deep think
        assertEquals(View.GONE, b.attachButton.getVisibility());
        assertEquals(View.GONE, b.thinkButton.getVisibility());
        assertEquals(View.VISIBLE, b.searchButton.getVisibility());
    }

    @Test
    public void savedPairReloadsHistoryWithTheChatSelected() throws Exception {
        LinearLayout footer = b.drawerContent.drawerFooter;
        footer.setVisibility(View.GONE);
        // Loads the drawer history with chat 5 marked; with nothing stored yet the footer becomes
        // visible.
        AsyncTask.execute(new ChatLoadTask(a, 5));
        waitFor(() -> footer.getVisibility() == View.VISIBLE);

        // A chat from three days ago, so the reloaded history has two day groups.
        insert(msg(5, Model.GPT4OMINI, true, "old chat", System.currentTimeMillis() - 3 * 86400000L));
        ChatMessage user = msg(a.chatId, Model.GPT4OMINI, true, "hello", System.currentTimeMillis());
        ChatMessage reply = msg(a.chatId, Model.GPT4OMINI, false, "hi there", 0);
        // Saving the pair reloads the history with the new chat selected.
        MainActivity.saveMessage(user, reply, a, null, false);
        // Four items: the Today header, the new chat, the older header and chat 5.
        waitFor(() -> a.modelAdapter.items.size() == 4 && footer.getVisibility() == View.GONE);
        assertEquals(user, a.modelAdapter.selected);
        List items = a.modelAdapter.items;
        assertEquals(a.chatId, ((ChatListItem) items.get(1)).getChat().getDiscId());
        assertEquals("hello", ((ChatListItem) items.get(1)).getChat().getName());
        assertEquals(5, ((ChatListItem) items.get(3)).getChat().getDiscId());
    }

    @Test
    public void pickerRowOpensPaywallForProModelAndSavesFreeModel() {
        ChatMessage image = msg(a.chatId, Model.GPT4OMINI, true, "see", 1);
        image.setType("IMAGE");
        a.messages.add(image);
        // The chat screen can't host fragments without its layout; the sheet is shown elsewhere,
        // with the chat screen as its handler as ChatButtonListener 4 sets it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModelPickerSheet sheet = new ModelPickerSheet(0);
        // The handler gets the chat screen and the current model, so choosing a row updates the
        // chat screen.
        sheet.handler = new MultiTaskListener(7, a, Model.GPT4OMINI);
        sheet.show(host.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireView().findViewById(R.id.modelList);
        int exactly = View.MeasureSpec.EXACTLY;
        // Measuring and laying out the list makes the RecyclerView create its rows; before that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        list.layout(0, 0, 400, 800);
        ChatListAdapter adapter = (ChatListAdapter) list.getAdapter();
        assertEquals(Model.values().length, adapter.getItemCount());

        // A pro model row opens the paywall and leaves the saved model, the selected row and the
        // open sheet as they were.
        list.findViewHolderForAdapterPosition(Model.GPT4O.ordinal()).itemView.performClick();
        assertEquals(GetPremiumActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Model.GPT4OMINI, AppPreferences.getInstance(a).getModel());
        assertEquals(Model.GPT4OMINI, adapter.selected);
        assertTrue(sheet.isAdded());

        // A free model is saved and shown, and web search hides the attach button.
        list.findViewHolderForAdapterPosition(Model.WS.ordinal()).itemView.performClick();
        assertEquals(Model.WS, AppPreferences.getInstance(a).getModel());
        assertEquals(Model.WS.getDisplay(), b.modelName.getText().toString());
        assertEquals(View.GONE, b.attachButton.getVisibility());
        // leaving an image model starts a new chat when this one has images
        assertTrue(a.messages.isEmpty());
        // Running the looper lets the sheet's dismissal finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void replyActionsRetryResendOpenSelectionAndRate() throws Exception {
        ChatMessage q0 = msg(a.chatId, Model.GPT4OMINI, true, "q0", 1);
        ChatMessage r1 = msg(a.chatId, Model.GPT4OMINI, false, "r1", 2);
        ChatMessage q2 = msg(a.chatId, Model.GPT4OMINI, true, "q2", 3);
        ChatMessage r3 = msg(a.chatId, Model.GPT4OMINI, false, "r3", 4);
        // Only r3 is stored, because the rating checks below read its row back.
        insert(r3);
        a.messages.addAll(Arrays.asList(q0, r1, q2, r3));
        MessageAdapter adapter = a.chatAdapter;

        // regenerate: everything after the preceding user message goes, that message is resent
        new ChatClickListener(adapter, r3, 2).onClick(null);
        assertEquals(1, sent.size());
        assertEquals("q2", history().get(history().size() - 1).getContent().get(0).getText());
        assertEquals(4, a.messages.size());
        assertEquals(q2, a.messages.get(2));
        ChatMessage placeholder = a.messages.get(3);
        // the error footer of that reply resends q2 again
        b.sendButton.performClick();
        // Action 0 on the placeholder resends q2 and puts a new placeholder in its place.
        new ChatClickListener(adapter, placeholder, 0).onClick(null);
        assertEquals(2, sent.size());
        assertEquals(4, a.messages.size());
        assertNotEquals(placeholder, a.messages.get(3));
        // a message with no user message before it does nothing
        new ChatClickListener(adapter, q0, 2).onClick(null);
        assertEquals(2, sent.size());

        // item 1 opens the text for selection
        new ChatMenuAction(1, adapter, r1).onMenuItemSelected(1);
        Intent select = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("r1", select.getStringExtra("DATA"));

        // like toggles true / null and is stored; menu item 3 likes too
        new FeedbackClickListener(adapter, r3, 3, 1).onClick(null);
        assertEquals(Boolean.TRUE, r3.getApproved());
        waitFor(() -> Boolean.TRUE.equals(approvedInDb(r3.getId())));
        new FeedbackClickListener(adapter, r3, 3, 1).onClick(null);
        assertNull(r3.getApproved());
        waitFor(() -> approvedInDb(r3.getId()) == null);
        new ChatMenuAction(3, adapter, r3).onMenuItemSelected(3);
        assertEquals(Boolean.TRUE, r3.getApproved());
        // dislike on a disliked reply clears it
        r3.setApproved(false);
        new FeedbackClickListener(adapter, r3, 3, 0).onClick(null);
        assertNull(r3.getApproved());
    }
}
