package com.cyvalia.queen.ai.ui.activity;

import common.CommonAction;

import M.G_2;
import M.S_2;

import support.BannerBinding;
import support.HistoryItemListener;

import databinding.MainMainBinding;

import screen.BaseActivity;
import screen.BindingClickAction;
import screen.DrawerAction;
import screen.InputWatcher;
import screen.InsetsAction;
import screen.MainClickAction;
import screen.MainListener;
import screen.MainTask;
import screen.ScreenCallback;
import screen.ScreenClickAction;
import screen.ScrollAction;

import adapter.AdapterClickAction;
import adapter.ChatAdapter;
import adapter.HistoryAdapter;

import helper.AppHelper;

import storage.FileHelper;

import display.WindowHelper;

import network.CompletionCallback;

import layout.DrawerBinding;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.model.ChatData;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Config;
import com.cyvalia.queen.ai.model.Message;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.custom.CustomDrawerLayout;
import com.cyvalia.queen.ai.utils.TokenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import m5.c_2;

import q0.y_2;

/**
 * Chat screen. It keeps the visible conversation in messages, builds the request history from it,
 * and binds every view by hand in onCreate.
 */
public class MainMainActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public MainMainBinding binding;
    private static short[] encodedStrings;

    static {
        encodedStrings = new short[]{4965, 4963, 4964, 4979, 4400, 4406, 4384, 4407, 5331, 5331, 5332, 5332, 5332, 5318, 5318, 5332,
                5326, 7916, 7934, 7934, 7908, 7934, 7929, 7916, 7907, 7929, 3205, 3209, 3201, 3233, 3211, 1730, 1734,
                1738, 1740, 1742, 281, 282, 264, 286, 276, 343, 335, 274, 282, 284, 320, 271, 267, 287, 273, 278, 333,
                282, 282, 286, 286, 321, 340, 124, 121, 108, 121, 34, 113, 117, 121, 127, 125, 55, 114, 104, 125, 127,
                35, 122, 121, 107, 125, 46, 44, 52, 5760, 5760, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854,
                5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5760, 5760, 5760, 5875, 5837,
                5839, 5826, 5760, 5773, 5760, 5869, 5839, 5828, 5760, 5839, 5826, 5830, 5845, 5843, 5827, 5825, 5844,
                5833, 5839, 5838, 5760, 5844, 5839, 5839, 5836, 5760, 5846, 5777, 5774, 5780, 5760, 5826, 5849, 5760,
                5867, 5833, 5842, 5836, 5833, 5830, 5767, 5760, 5760, 5760, 5854, 5856, 5854, 5856, 5854, 5856, 5854,
                5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5856, 5854, 5760, 5760, 32638,
                32629, 32571, 32571, 32620, 32633, 32616, 32621, 32627, 32616, 32626, 32571, 32620, 32638, 32622, 32617,
                32626, 32598, 32626, 32638, 32571, 32626, 32639, 32618, 32626, 32571, 32617, 32636, 32623, 32594, 32545,
                32568, 32540, 32518, 32518, 32540, 32539, 32530, 32597, 32519, 32528, 32516, 32512, 32540, 32519, 32528,
                32529, 32597, 32515, 32540, 32528, 32514, 32597, 32514, 32540, 32513, 32541, 32597, 32572, 32561, 32591,
                32597, 27871, 27871, 27847, 27842, 27859, 27863, 27879, 27867, 27869, 27867, 27868, 27840, 27853, 27846,
                29732, 29734, 29745, 29740, 29738, 29739, 29754, 29749, 29751, 29728, 29736, 29740, 29744, 29736, 5641,
                5640, 5656, 5635, 5740, 5634, 5641, 5692, 5639, 5636, 5647, 5645, 6955, 6953, 6955, 6944, 6957, 6956,
                6984, 6972, 6951, 6947, 6957, 6950, 1223, 1231, 1225, 1230, 1223, 1184, 1236, 1231, 1184, 1230, 1221,
                1239, 1198, 1198, 1198};
    }

    // XORs the table entries in [start, end) with the key to rebuild a string.
    private static String decodeString(int start, int end, int key) {
        // Rebuilds a string by XORing each table entry in [start, end) with key. The caller must
        // pass end >= start; equal bounds give an empty string. For example, (4, 8, key) reads
        // entries 4 to 7 and returns a 4-character string.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }
    public final ArrayList drawerItems;
    public HistoryAdapter drawerAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * This is the same list handed to ChatAdapter in onCreate. Code that adds or removes entries
     * must then notify the adapter, as the methods below do.
     */
    public final ArrayList messages = new ArrayList();
    /**
     * For a new conversation this is set from System.currentTimeMillis(). Otherwise it holds the
     * id passed to openConversation. Every ChatMessage built here is tagged with it.
     */
    public long conversationId;
    public c_2 pendingRequest;
    public ChatAdapter chatAdapter;
    public TokenUtils tokenUtils;

    public MainMainActivity() {
        this.pendingAttachment = null;
        this.drawerItems = new ArrayList();
    }

    /**
     * Sends the current conversation, or shows a quota notice when the session may not make
     * another request. The reply placeholder is appended only after the history is built, so the
     * empty reply is never part of what is sent.
     */
    public final void sendMessage(final ChatMessage chatMessage, final ArrayList list) {
        // When the quota is used up, no request is made. An ignored notice carrying
        // Config.maxDaily is appended instead, and MainTask 2 is posted after one second.
        if (!AppHelper.session(this).canMakeRequest()) {
            final ChatMessage limitMessage = new ChatMessage(this.conversationId, AppHelper.session(this).getModel());
            // The ignore flag keeps this notice out of the history built below on later sends.
            limitMessage.setIgnore(true);
            limitMessage.setLimitRequest(true);
            limitMessage.setContent(this.getString(2131755139, new Object[] { String.valueOf(Config.maxDaily) }));
            this.messages.add(limitMessage);
            final y_2 adapter = this.chatAdapter;
            adapter.a_3.d(this.messages.size() - 1, 1);
            this.binding.chatList.c0(this.messages.size());
            this.binding.emptyView.setVisibility(View.GONE);
            new Handler().postDelayed(new MainTask(this, 2), 1000L);
            return;
        }
        final ArrayList<Message> history = new ArrayList();
        // Builds one Message per visible entry in display order. Ignored entries, such as limit
        // notices, are skipped.
        for (final ChatMessage item : (ArrayList<ChatMessage>) this.messages) {
            if (item.isIgnore()) {
                continue;
            }
            final ArrayList<Message.Content> contents = new ArrayList<Message.Content>();
            Message message;
            // The role string depends only on isFormUser. Every other entry gets the second role.
            if (item.isFormUser()) {
                decodeString(0, 4, 4886);
                message = new Message(decodeString(4, 8, 4421));
            }
            else {
                decodeString(8, 17, 5287);
                message = new Message(decodeString(17, 26, 7821));
            }
            // Text is added only when present, so a message that carries only an image has a
            // single image part.
            if (!TextUtils.isEmpty(item.getContent())) {
                contents.add(new Message.Content(item.getContent()));
            }
            decodeString(26, 31, 3276);
            // An image part is added only when the type matches and a path is set. The file is
            // sent inline as the prefix followed by its Base64 bytes.
            if (decodeString(31, 36, 1675).equals(item.getType()) && !TextUtils.isEmpty(item.getPath())) {
                final String path = item.getPath();
                decodeString(36, 59, 379);
                final String prefix = decodeString(59, 82, 24);
                String encode;
                try {
                    final File file = new File(path);
                    // The file length is cast to int, so the whole file must fit in one array.
                    final byte[] array = new byte[(int)file.length()];
                    final FileInputStream in = new FileInputStream(file);
                    in.read(array);
                    in.close();
                    encode = prefix + Base64.encodeToString(array, 0);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    encode = null;
                }
                // A missing or unreadable file adds no image part, rather than one with no URL.
                if (encode != null) {
                    contents.add(new Message.Content(new Message.ImageUrl(encode)));
                }
            }
            message.setContent(contents);
            history.add(message);
        }
        List<Message> subList;
        // Only the last 10 entries are sent. For example, with 14 entries the sublist covers
        // indices 4 to 13. The sublist is a view backed by history.
        if (history.size() > 10) {
            subList = history.subList(history.size() - 10, history.size());
        }
        else {
            subList = history;
        }
        // This placeholder has no content until the reply arrives. setLoading(false) removes it if
        // it is still empty when loading ends.
        final ChatMessage reply = new ChatMessage(this.conversationId, AppHelper.session(this).getModel());
        this.messages.add(reply);
        this.chatAdapter.d();
        this.binding.chatList.c0(this.messages.size());
        this.binding.emptyView.setVisibility(View.GONE);
        this.requestCompletion(reply, chatMessage, subList, list);
    }

    /**
     * Updates the header, greeting and icon for the session's current model. It also shows the
     * attach button only when the model has the IMAGE option.
     */
    public final void refreshModelUi() {
        decodeString(82, 177, 5792);
        this.binding.modelName.setText(AppHelper.session(this).getModel().getDisplay());
        this.binding.greetingText.setText(this.getString(2131755130, new Object[] { AppHelper.session(this).getModel().getDisplay() }));
        this.binding.modelIcon.setImageResource(AppHelper.session(this).getModel().getIc());
        if (Model.has(AppHelper.session(this).getModel(), Model.Options.IMAGE)) {
            this.binding.attachButton.setVisibility(View.VISIBLE);
        }
        else {
            // Models without IMAGE also lose any pending attachment and have the attach panel
            // closed. That way an image is not kept for a model that cannot take it.
            this.binding.attachButton.setRotation(0.0f);
            this.binding.attachButton.setVisibility(View.GONE);
            this.binding.attachPanel.setVisibility(View.GONE);
            this.clearAttachment();
        }
    }

    /**
     * Switches the send button between its loading and idle icon and listener, and mirrors the
     * flag into the adapter.
     */
    public final void setLoading(final boolean loading) {
        final ChatAdapter adapter = this.chatAdapter;
        adapter.loading = loading;
        if (loading) {
            // While loading, the button stays enabled so that its loading listener can still be
            // clicked.
            this.binding.sendButton.setEnabled(true);
            this.binding.sendButton.setImageResource(2131165425);
            this.binding.sendButton.setOnClickListener(new MainClickAction(this, 4));
        }
        else {
            final List items = adapter.items;
            // When loading ends, a trailing entry with null content is the unfilled reply
            // placeholder, and it is removed. Entries that already have content are kept.
            if (!items.isEmpty()) {
                final ChatMessage chatMessage = (ChatMessage) items.get(items.size() - 1);
                if (chatMessage != null && chatMessage.getContent() == null) {
                    items.remove(chatMessage);
                    adapter.d();
                }
            }
            // When idle, sending is allowed only when the input is not empty. Here true ^ isEmpty
            // equals !isEmpty.
            this.binding.sendButton.setEnabled(true ^ this.binding.messageInput.getText().toString().isEmpty());
            this.binding.sendButton.setImageResource(2131165423);
            this.binding.sendButton.setOnClickListener(new MainClickAction(this, 5));
        }
    }

    /**
     * Handles the two image sources: request 20 returns a content URI, and request 30 uses the
     * file at photoPath. Both accept only RESULT_OK (-1), and both copy the image into a file
     * before attaching it.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 20 && resultCode == -1 && intent != null) {
            File file;
            try {
                // The picked URI is read through the content resolver and copied into a local
                // file.
                final InputStream stream = this.getContentResolver().openInputStream(intent.getData());
                file = FileHelper.copyToFile(this.getApplicationContext(), stream);
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
                Toast.makeText(this, 2131755302, 0).show();
                return;
            }
            if (file == null) {
                Toast.makeText(this, 2131755302, 0).show();
                return;
            }
            this.attachImage(file);
        }
        else if (requestCode == 30 && resultCode == -1 && this.photoPath != null) {
            // If the copy throws, file still points at the original photoPath file. The exists
            // check below then decides whether it is attached.
            File file = new File(this.photoPath);
            try (InputStream stream = new FileInputStream(file)) {
                file = FileHelper.copyToFile(this, stream);
            }
            catch (IOException e) {}
            if (file == null) {
                Toast.makeText(this, 2131755302, 0).show();
                return;
            }
            if (file.exists()) {
                this.attachImage(file);
            }
            else {
                Toast.makeText(this, 2131755302, 0).show();
            }
        }
    }

    /**
     * Inflates the layout and looks up every required view before building MainMainBinding. Any
     * missing view throws, so the binding is never left half built.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        final View inflate = this.getLayoutInflater().inflate(2131427358, null, false);
        // The id being looked up, so that a missing view is reported by its resource name.
        int missingId = 2131230792;
        final ImageView imageView = (ImageView)AppHelper.findChildViewById(inflate, 2131230792);
        decodeString(177, 208, 32539);
        final String missingViewMessage = decodeString(208, 239, 32629);
        if (imageView != null) {
            missingId = 2131230805;
            final ImageView imageView2 = (ImageView)AppHelper.findChildViewById(inflate, 2131230805);
            if (imageView2 != null) {
                missingId = 2131230823;
                final LinearLayout linearLayout = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230823);
                if (linearLayout != null) {
                    missingId = 2131230867;
                    final ConstraintLayout constraintLayout = (ConstraintLayout)AppHelper.findChildViewById(inflate, 2131230867);
                    if (constraintLayout != null) {
                        // The root view is cast to CustomDrawerLayout. It is passed to the binding
                        // twice, as the root and as the drawer layout.
                        final CustomDrawerLayout binding = (CustomDrawerLayout)inflate;
                        missingId = 2131230927;
                        final EditText editText = (EditText)AppHelper.findChildViewById(inflate, 2131230927);
                        if (editText != null) {
                            missingId = 2131230930;
                            final LinearLayout linearLayout2 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230930);
                            if (linearLayout2 != null) {
                                missingId = 2131230942;
                                final LinearLayout linearLayout3 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230942);
                                if (linearLayout3 != null) {
                                    missingId = 2131230943;
                                    final LinearLayout linearLayout4 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230943);
                                    if (linearLayout4 != null) {
                                        missingId = 2131230975;
                                        final LinearLayout linearLayout5 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230975);
                                        if (linearLayout5 != null) {
                                            missingId = 2131230977;
                                            final TextView textView = (TextView)AppHelper.findChildViewById(inflate, 2131230977);
                                            if (textView != null) {
                                                missingId = 2131230981;
                                                final ConstraintLayout constraintLayout2 = (ConstraintLayout)AppHelper.findChildViewById(inflate, 2131230981);
                                                if (constraintLayout2 != null) {
                                                    missingId = 2131230993;
                                                    final LinearLayout linearLayout6 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230993);
                                                    if (linearLayout6 != null) {
                                                        missingId = 2131230995;
                                                        final ImageView imageView3 = (ImageView)AppHelper.findChildViewById(inflate, 2131230995);
                                                        if (imageView3 != null) {
                                                            missingId = 2131230996;
                                                            final ImageView imageView4 = (ImageView)AppHelper.findChildViewById(inflate, 2131230996);
                                                            if (imageView4 != null) {
                                                                missingId = 2131230997;
                                                                final LinearLayout linearLayout7 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131230997);
                                                                if (linearLayout7 != null) {
                                                                    missingId = 2131231026;
                                                                    final ImageView imageView5 = (ImageView)AppHelper.findChildViewById(inflate, 2131231026);
                                                                    if (imageView5 != null) {
                                                                        missingId = 2131231065;
                                                                        final TextView textView2 = (TextView)AppHelper.findChildViewById(inflate, 2131231065);
                                                                        if (textView2 != null) {
                                                                            missingId = 2131231097;
                                                                            final View drawerView = AppHelper.findChildViewById(inflate, 2131231097);
                                                                            if (drawerView != null) {
                                                                                // Views inside the drawer are tracked with their own
                                                                                // id and reported through the drawer view's
                                                                                // resources.
                                                                                int missingChildId = 2131230904;
                                                                                final RecyclerView recyclerView = (RecyclerView)AppHelper.findChildViewById(drawerView, 2131230904);
                                                                                if (recyclerView != null) {
                                                                                    missingChildId = 2131230980;
                                                                                    final LinearLayout linearLayout8 = (LinearLayout)AppHelper.findChildViewById(drawerView, 2131230980);
                                                                                    if (linearLayout8 != null) {
                                                                                        final ConstraintLayout constraintLayout3 = (ConstraintLayout)drawerView;
                                                                                        missingChildId = 2131231156;
                                                                                        final View bannerView = AppHelper.findChildViewById(drawerView, 2131231156);
                                                                                        if (bannerView != null) {
                                                                                            final BannerBinding banner = BannerBinding.bind(bannerView);
                                                                                            missingChildId = 2131231206;
                                                                                            final LinearLayout linearLayout9 = (LinearLayout)AppHelper.findChildViewById(drawerView, 2131231206);
                                                                                            if (linearLayout9 != null) {
                                                                                                final DrawerBinding drawerContent = new DrawerBinding(recyclerView, linearLayout8, constraintLayout3, banner, linearLayout9, 2);
                                                                                                missingId = 2131231098;
                                                                                                final ImageView imageView6 = (ImageView)AppHelper.findChildViewById(inflate, 2131231098);
                                                                                                if (imageView6 != null) {
                                                                                                    missingId = 2131231099;
                                                                                                    final NavigationView navigationView = (NavigationView)AppHelper.findChildViewById(inflate, 2131231099);
                                                                                                    if (navigationView != null) {
                                                                                                        missingId = 2131231110;
                                                                                                        final ImageView imageView7 = (ImageView)AppHelper.findChildViewById(inflate, 2131231110);
                                                                                                        if (imageView7 != null) {
                                                                                                            missingId = 2131231151;
                                                                                                            final LinearLayout linearLayout10 = (LinearLayout)AppHelper.findChildViewById(inflate, 2131231151);
                                                                                                            if (linearLayout10 != null) {
                                                                                                                missingId = 2131231179;
                                                                                                                final RecyclerView recyclerView2 = (RecyclerView)AppHelper.findChildViewById(inflate, 2131231179);
                                                                                                                if (recyclerView2 != null) {
                                                                                                                    missingId = 2131231184;
                                                                                                                    final FrameLayout frameLayout = (FrameLayout)AppHelper.findChildViewById(inflate, 2131231184);
                                                                                                                    if (frameLayout != null) {
                                                                                                                        missingId = 2131231205;
                                                                                                                        final ImageView imageView8 = (ImageView)AppHelper.findChildViewById(inflate, 2131231205);
                                                                                                                        if (imageView8 != null) {
                                                                                                                            missingId = 2131231265;
                                                                                                                            if ((LinearLayout)AppHelper.findChildViewById(inflate, 2131231265) != null) {
                                                                                                                                this.binding = new MainMainBinding(binding, imageView, imageView2, linearLayout, constraintLayout, binding, editText, linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView, constraintLayout2, linearLayout6, imageView3, imageView4, linearLayout7, imageView5, textView2, drawerContent, imageView6, navigationView, imageView7, linearLayout10, recyclerView2, frameLayout, imageView8);
                                                                                                                                // setContentView runs only after every lookup has
                                                                                                                                // succeeded.
                                                                                                                                this.setContentView(binding);
                                                                                                                                // Window and bar setup is applied only on API 29 and
                                                                                                                                // above.
                                                                                                                                if (Build.VERSION.SDK_INT >= 29) {
                                                                                                                                    WindowHelper.setupWindow(this.getWindow());
                                                                                                                                    WindowHelper.setupBars(this.getWindow());
                                                                                                                                }
                                                                                                                                final MainMainBinding binding2 = this.binding;
                                                                                                                                // viewBinding and binding refer to the same object.
                                                                                                                                // The listeners below use either one.
                                                                                                                                this.viewBinding = binding2;
                                                                                                                                if (!AppHelper.session(this).isPremium()) {
                                                                                                                                    this.findViewById(2131231156).setVisibility(View.GONE);
                                                                                                                                }
                                                                                                                                else {
                                                                                                                                    BannerBinding.getInstance(this.getApplicationContext()).fetch(new ScreenCallback(this, 0));
                                                                                                                                }
                                                                                                                                ((CardView)((BannerBinding)binding2.drawerContent.banner).card).setOnClickListener(new ScreenClickAction(this, 1));
                                                                                                                                this.viewBinding.headerButton.setOnClickListener(new ScreenClickAction(this, 4));
                                                                                                                                // A scrim color of 0 leaves the content behind the
                                                                                                                                // open drawer undimmed.
                                                                                                                                this.viewBinding.drawerLayout.setScrimColor(0);
                                                                                                                                this.viewBinding.drawerLayout.a(new DrawerAction(this, 0));
                                                                                                                                ((LinearLayout)this.viewBinding.drawerContent.headerLayout).setOnClickListener(new ScreenClickAction(this, 5));
                                                                                                                                final LinearLayout topBar = this.viewBinding.topBar;
                                                                                                                                final ScreenCallback topBarInsets = new ScreenCallback(this, 2);
                                                                                                                                final WeakHashMap viewMap = S_2.a;
                                                                                                                                G_2.u(topBar, topBarInsets);
                                                                                                                                G_2.u(this.viewBinding.navigationView, new ScreenCallback(this, 3));
                                                                                                                                G_2.u(this.viewBinding.mainContent, new CommonAction(7));
                                                                                                                                G_2.u(this.viewBinding.inputBar, new InsetsAction(0));
                                                                                                                                final BindingClickAction onClickListener = new BindingClickAction(0, binding2);
                                                                                                                                binding2.attachButton.setOnClickListener(onClickListener);
                                                                                                                                final AdapterClickAction onClickListener2 = new AdapterClickAction(2, this, binding2);
                                                                                                                                binding2.optionLayout.setOnClickListener(onClickListener2);
                                                                                                                                final ScreenClickAction onClickListener3 = new ScreenClickAction(this, 2);
                                                                                                                                binding2.extraLayout.setOnClickListener(onClickListener3);
                                                                                                                                final ScreenClickAction onClickListener4 = new ScreenClickAction(this, 3);
                                                                                                                                binding2.actionLayout.setOnClickListener(onClickListener4);
                                                                                                                                if (!AppHelper.session(this).isPremium()) {
                                                                                                                                    BannerBinding.getInstance(this.getApplicationContext()).fetch(new MainListener(this));
                                                                                                                                }
                                                                                                                                this.refreshModelUi();
                                                                                                                                this.chatAdapter = new ChatAdapter(this, this.messages);
                                                                                                                                this.binding.chatList.setAdapter(this.chatAdapter);
                                                                                                                                // With no item animator, the adapter's change
                                                                                                                                // notifications take effect without animation.
                                                                                                                                this.binding.chatList.setItemAnimator(null);
                                                                                                                                final LinearLayoutManager layoutManager = new LinearLayoutManager(1);
                                                                                                                                this.binding.chatList.setLayoutManager(layoutManager);
                                                                                                                                this.chatAdapter.listener = new MainListener(this);
                                                                                                                                this.drawerAdapter = new HistoryAdapter(this, this.drawerItems);
                                                                                                                                ((RecyclerView)this.binding.drawerContent.historyList).setAdapter(this.drawerAdapter);
                                                                                                                                ((RecyclerView)this.binding.drawerContent.historyList).setLayoutManager(new LinearLayoutManager(1));
                                                                                                                                this.drawerAdapter.listener = new HistoryItemListener(false, this);
                                                                                                                                this.binding.actionButton.setOnClickListener(new MainClickAction(this, 0));
                                                                                                                                this.binding.sendButton.setEnabled(false);
                                                                                                                                this.binding.messageInput.addTextChangedListener(new InputWatcher(this));
                                                                                                                                this.binding.menuButton.setOnClickListener(new MainClickAction(this, 1));
                                                                                                                                // This reads back the manager just set, so
                                                                                                                                // layoutManager is the instance attached to
                                                                                                                                // chatList.
                                                                                                                                this.layoutManager = (LinearLayoutManager)this.binding.chatList.getLayoutManager();
                                                                                                                                this.binding.chatList.h(new ScrollAction(0, this));
                                                                                                                                this.binding.modelName.setOnClickListener(new MainClickAction(this, 2));
                                                                                                                                this.binding.selectorLayout.setOnClickListener(new MainClickAction(this, 3));
                                                                                                                                // The screen always starts on a new, empty
                                                                                                                                // conversation.
                                                                                                                                this.openConversation(0L);
                                                                                                                                AsyncTask.execute(new MainTask(this, 4));
                                                                                                                                final Intent intent = this.getIntent();
                                                                                                                                decodeString(239, 253, 27794);
                                                                                                                                // When the launching intent carries this boolean
                                                                                                                                // extra as true, the premium screen is opened on
                                                                                                                                // top.
                                                                                                                                if (intent.getBooleanExtra(decodeString(253, 267, 29797), false)) {
                                                                                                                                    this.startActivity(new Intent(this, GetPremiumActivity.class));
                                                                                                                                }
                                                                                                                                // requestCompletion dereferences tokenUtils without
                                                                                                                                // a null check. It is set here at the end of
                                                                                                                                // onCreate, before any message can be sent from this
                                                                                                                                // screen.
                                                                                                                                this.tokenUtils = ((MyApp)this.getApplication()).tokenUtils;
                                                                                                                                return;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                // Reached when a top-level lookup after the drawer
                                                                                                // fails. missingId names that view.
                                                                                                throw new NullPointerException(missingViewMessage.concat(inflate.getResources().getResourceName(missingId)));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Reached when a view inside the drawer is missing.
                                                                                throw new NullPointerException(missingViewMessage.concat(drawerView.getResources().getResourceName(missingChildId)));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level lookup before the drawer fails.
        throw new NullPointerException(missingViewMessage.concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera is opened only for request 10 when the first permission is granted (0). An
        // empty result, as when the prompt is cancelled, is ignored.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == 0) {
            this.openCamera();
        }
    }

    /**
     * Clears the chat and loads conversation id. The id 0 means a new conversation, which shows
     * the empty view and gets a fresh time-based id.
     */
    public final void openConversation(final long id) {
        this.messages.clear();
        this.chatAdapter.d();
        if (id == 0L) {
            this.binding.emptyView.setVisibility(View.VISIBLE);
        }
        else {
            // conversationId is set before MainTask 5 starts, so the background load sees the
            // requested id.
            this.conversationId = id;
            AsyncTask.execute(new MainTask(this, 5));
        }
        final long conversationId;
        if (id == 0L) {
            // For example, a new conversation started at 1700000000000 ms gets that value as its
            // id.
            conversationId = System.currentTimeMillis();
        }
        else {
            conversationId = id;
        }
        this.conversationId = conversationId;
        this.binding.messageInput.setText(null);
        // This also drops any empty reply placeholder left over and resets the send button from
        // the cleared input.
        this.setLoading(false);
    }

    /**
     * Sends list as the history for the session's current model. The answer goes into reply
     * through CompletionCallback. Loading is turned on first, even when the method then returns
     * early because the activity is finishing.
     */
    public final void requestCompletion(final ChatMessage reply, final ChatMessage chatMessage, final List list, final ArrayList list2) {
        this.setLoading(true);
        final Model model = AppHelper.session(this).getModel();
        final ChatData chatData = new ChatData();
        chatData.setProvider(model.getProvider());
        chatData.setModel(model.getCode());
        chatData.setMessages(list);
        if (this.isFinishing()) {
            return;
        }
        // Any earlier pending request is cancelled before a new one starts.
        final c_2 pendingRequest = this.pendingRequest;
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        final TokenUtils tokenUtils = this.tokenUtils;
        final CompletionCallback callback = new CompletionCallback(this, chatData, reply, chatMessage, list, list2);
        // A cached token is reused while the current time is before expiry, both in epoch
        // milliseconds. A null token or a passed expiry fetches a new one first, and the same
        // callback then continues the request.
        if (tokenUtils.token == null || System.currentTimeMillis() >= tokenUtils.expiry) {
            System.out.println(decodeString(291, 306, 1152));
            tokenUtils.requestToken(callback);
        }
        else {
            decodeString(267, 279, 5708);
            System.out.println(decodeString(279, 291, 7016));
            callback.onToken(tokenUtils.token);
        }
    }

    /**
     * Appends loaded messages and notifies the adapter. A null list is ignored.
     */
    public final void appendMessages(final List list) {
        if (list != null) {
            this.messages.addAll(list);
            this.chatAdapter.d();
            this.binding.chatList.c0(this.messages.size());
        }
    }
}
