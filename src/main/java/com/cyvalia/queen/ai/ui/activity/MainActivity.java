/*
 * A chat screen that builds its view tree by hand, wires every control to shared listener classes,
 * and sends the conversation to a model service. onCreate looks up each child with requireView,
 * packs them into MainBinding, attaches the message and model adapters, then starts an empty chat
 * and runs a background load task. Sending goes sendMessage → requestCompletion →
 * TokenRequestCallback; saveMessage and onResponseError settle the reply afterwards. The messages
 * list, pendingCall, pendingRunnable and the hasError/stopped/stopRequested flags are shared by
 * these steps and reset at the start of each request.
 */
package com.cyvalia.queen.ai.ui.activity;

import androidx.core.view.ViewCompat;

import app.fetch.Dispatcher;
import purchases.PurchaseManager;

import app.databinding.MainBinding;

import app.chat.ActionClickListener;
import app.chat.CameraDrawerActivity;
import app.chat.ChatActionCallback;
import app.chat.ChatButtonListener;
import app.chat.ChatLoadTask;
import app.chat.ComponentHolder;
import app.chat.DrawerCallbacks;
import app.chat.GenericClickListener;
import app.chat.InputWatcher;
import app.chat.InsetsListener;
import app.chat.MainClickListener;
import app.chat.MessageSaveTask;
import app.chat.ScrollListener;
import app.chat.TokenRequestCallback;

import app.chat.ui.MessageAdapter;
import app.chat.ui.ChatListAdapter;

import prefs.AppPreferences;

import bindings.PriceCardBinding;

import drawer.IncludeBinding;

import insets.WindowInsetsListener;

import window.WindowHelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.activity;
import com.google.android.material.navigation.NavigationView;
import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.model.ChatData;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Config;
import com.cyvalia.queen.ai.model.Message;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.custom.CustomDrawerLayout;
import com.cyvalia.queen.ai.ui.custom.MyRecyclerView;
import com.cyvalia.queen.ai.utils.TokenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import np.NPFog;

/**
 * binding, photoFile, photoPath, launchCamera and loadImage are not declared here, so they come
 * from CameraDrawerActivity.
 */
public class MainActivity extends CameraDrawerActivity {

    /**
     * chatAdapter renders messages in the main list; modelAdapter renders models in the drawer
     * list.
     */
    public MessageAdapter chatAdapter;
    public ChatListAdapter modelAdapter;


    /**
     * The in-flight request; requestCompletion cancels it before starting another, and
     * cancelPending cancels it when the chat is reset.
     */
    public Call<ResponseBody> pendingCall;

    /**
     * Backing list of chatAdapter, handed to it at construction, so every change here must be
     * followed by a notify call on the adapter.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    public final ArrayList<Model> models = new ArrayList<>();
    /**
     * Main-looper handler; cancelPending removes pendingRunnable from it, so a delayed task that a
     * reset must stop has to be stored in pendingRunnable.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Id stamped on every ChatMessage created here; startNewChat sets it to the given id, or to
     * the current time in milliseconds for a new chat.
     */
    public long chatId;
    public TokenUtils tokenUtils;
    /**
     * Set when a reply fails with no saved messages; while it is true, a later failure with saved
     * messages shows no toast. Cleared at each request.
     */
    public boolean hasError;
    public Runnable pendingRunnable;

    /**
     * Filled from the recycler view after its layout manager is set in onCreate, so it is null
     * before that point.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Cleared together with stopRequested at the start of every request.
     */
    public boolean stopped;
    // Set by the stop button before the call is cancelled: the reply handler then keeps what has
    // arrived instead of dropping the cancelled call. thinking is set by the request path.
    public boolean stopRequested;
    public boolean thinking;

    // Read by the handlers as `int i = MainActivity.defaultValue;`; the values are never used.
    public static final int defaultValue = 0;
    public static final int INIT_VALUE = 0;

    /**
     * Starts with no pending photo file until the camera flow sets one.
     */
    public MainActivity() {
        photoFile = null;
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View parent, int id) {
        // The exception text carries the resource name that getResourceName returns, in the form
        // package:id/entry.
        View view = AppPreferences.findChildViewById(parent, id);
        if (view == null) {
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The unchecked cast means a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);
        // Edge-to-edge is turned on before the content view is set; the insets listeners added
        // below supply the padding the bars would otherwise cover.
        EdgeToEdge.enable(this);

        // Inflated without a parent; the root itself is the drawer layout and becomes the content
        // view.
        View root = getLayoutInflater().inflate(NPFog.d(2090316218), null, false);
        ImageView attachButton = requireView(root, 2131230792);
        ImageView imageButton = requireView(root, 2131230805);
        LinearLayout headerLayout = requireView(root, 2131230823);
        ConstraintLayout contentLayout = requireView(root, 2131230867);
        // The root is passed to MainBinding twice, once as the root and once as the drawer layout.
        CustomDrawerLayout drawerLayout = (CustomDrawerLayout) root;
        EditText messageInput = requireView(root, 2131230927);
        LinearLayout emptyLayout = requireView(root, 2131230930);
        LinearLayout galleryButton = requireView(root, 2131230943);
        LinearLayout attachPanel = requireView(root, 2131230944);
        LinearLayout inputBar = requireView(root, 2131230976);
        TextView modelTitle = requireView(root, 2131230978);
        ConstraintLayout inputContainer = requireView(root, 2131230982);
        LinearLayout modelInfoButton = requireView(root, 2131230994);
        ImageView toolbarIcon = requireView(root, 2131230996);
        ImageView toolbarImage = requireView(root, 2131230997);
        LinearLayout newChatLayout = requireView(root, 2131230998);
        ImageView modelIcon = requireView(root, 2131231027);
        TextView modelName = requireView(root, 2131231066);

        // drawer content, an included layout
        View drawerView = requireView(root, 2131231098);
        RecyclerView modelList = requireView(drawerView, 2131230904);
        LinearLayout menuItem = requireView(drawerView, 2131230981);
        ConstraintLayout drawerRoot = (ConstraintLayout) drawerView;
        View adView = requireView(drawerView, 2131231157);
        PriceCardBinding adContainer = PriceCardBinding.bind(adView);
        LinearLayout drawerFooter = requireView(drawerView, 2131231207);
        IncludeBinding drawerContent = new IncludeBinding(modelList, menuItem, drawerRoot, adContainer, drawerFooter, 2);

        ImageView closeButton = requireView(root, 2131231099);
        NavigationView navigationView = requireView(root, 2131231100);
        ImageView menuButton = requireView(root, 2131231111);
        LinearLayout cameraButton = requireView(root, 2131231152);
        MyRecyclerView recyclerView = requireView(root, 2131231180);
        FrameLayout recyclerContainer = requireView(root, 2131231185);
        ImageView sendButton = requireView(root, 2131231206);
        // These two views are looked up only so that a missing one throws; the results are not
        // kept.
        requireView(root, 2131231266);
        requireView(root, 2131231302);
        LinearLayout thinkButton = requireView(root, 2131231303);
        LinearLayout searchButton = requireView(root, 2131231304);

        binding = new MainBinding(drawerLayout, attachButton, imageButton, headerLayout,
                contentLayout, drawerLayout, messageInput, emptyLayout,
                galleryButton, attachPanel, inputBar, modelTitle,
                inputContainer, modelInfoButton, toolbarIcon, toolbarImage, newChatLayout,
                modelIcon, modelName, drawerContent, closeButton, navigationView,
                menuButton, cameraButton, recyclerView, recyclerContainer,
                sendButton, thinkButton, searchButton);
        setContentView(drawerLayout);


        // The window helpers run only on API 29 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.setupNavigationBar(getWindow());
            WindowHelper.setupStatusBar(getWindow());
        }


        // Each listener gets the activity and a distinct integer, so one listener class serves
        // several views.
        binding.drawerContent.adContainer.card.setOnClickListener(new MainClickListener(this, 1));
        binding.closeButton.setOnClickListener(new MainClickListener(this, 4));

        // Thiết lập scrim trong suốt
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT);



        // Lắng nghe drawer
        binding.drawerLayout.addDrawerListener(new DrawerCallbacks(this, 0));


        binding.drawerContent.menuItem.setOnClickListener(new MainClickListener(this, 5));


        ViewCompat.setOnApplyWindowInsetsListener(binding.inputBar, new InsetsListener(this, 0));
        ViewCompat.setOnApplyWindowInsetsListener(binding.navigationView, new InsetsListener(this, 1));


        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, new WindowInsetsListener(7));



        ViewCompat.setOnApplyWindowInsetsListener(binding.headerLayout, new ComponentHolder(0));



        binding.attachButton.setOnClickListener(new GenericClickListener(0, binding));



        binding.newChatLayout.setOnClickListener(new ActionClickListener(0, this, binding));

        binding.cameraButton.setOnClickListener(new MainClickListener(this, 2));

        binding.galleryButton.setOnClickListener(new MainClickListener(this, 3));

        // Syncs the model name, icon and the image, think and search buttons with the stored model
        // before the lists are set up.
        updateModelUi();



        chatAdapter = new MessageAdapter(this, messages);
        binding.recyclerView.setAdapter(chatAdapter);
        // With no item animator, the notify calls redraw rows directly without change animations.
        binding.recyclerView.setItemAnimator(null);


        // This local shadows the field; the field is assigned further down by reading the manager
        // back from the recycler view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        chatAdapter.listener = new ChatActionCallback(this);
        modelAdapter = new ChatListAdapter(this, models);
        binding.drawerContent.modelList.setAdapter(modelAdapter);
        binding.drawerContent.modelList.setLayoutManager(new LinearLayoutManager(this));
        modelAdapter.listener = new Dispatcher(false, this);

        binding.menuButton.setOnClickListener(new ChatButtonListener(this, 2));
        // Send starts disabled; InputWatcher is attached to the input right after.
        binding.sendButton.setEnabled(false);
        binding.messageInput.addTextChangedListener(new InputWatcher(this));
        binding.imageButton.setOnClickListener(new ChatButtonListener(this, 3));

        this.layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        binding.recyclerView.addOnScrollListener(new ScrollListener(0, this));


        binding.modelName.setOnClickListener(new ChatButtonListener(this, 4));
        binding.modelInfoButton.setOnClickListener(new ChatButtonListener(this, 5));
        binding.thinkButton.setOnClickListener(new ChatButtonListener(this, 6));
        binding.searchButton.setOnClickListener(new ChatButtonListener(this, 7));


        // Must come after chatAdapter is created, because startNewChat calls notifyDataSetChanged
        // on it.
        startNewChat(0);
        AsyncTask.execute(new ChatLoadTask(this, 5));


        if (getIntent().getBooleanExtra("ACTION_PREMIUM", false)) {
            startActivity(new Intent(this, GetPremiumActivity.class));
        }

        // tokenUtils must be set before any send, since requestCompletion dereferences it without
        // a check.
        tokenUtils = ((MyApp) getApplication()).tokenUtils;


        // Premium users get the ad container removed from the layout.
        if (AppPreferences.getInstance(this).isPremium()) {
            findViewById(R.id.containerAd).setVisibility(View.GONE);
        }

        PurchaseManager.getInstance(getApplicationContext()).fetch(new ChatActionCallback(this));


    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {

            File file = null;

            try {
                // The picked content is copied into the cache; a FileNotFoundException or a null
                // copy both end with the same error toast.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                file = files.FileCopier.copyToCache(getApplicationContext(), inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

                Toast.makeText(this, R.string.error_please_try_with_other_image, Toast.LENGTH_SHORT).show();
                return;
            }
            if (file != null) {
                loadImage(file);
            } else {
                Toast.makeText(this, R.string.error_please_try_with_other_image, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 30 && resultCode == RESULT_OK &&
                photoPath != null) {
            // The camera photo is copied to the cache; if the copy throws, imgFile still points at
            // the original file.
            File imgFile = new File(photoPath);

            try (FileInputStream fis = new FileInputStream(imgFile)) {

                File finalFile = files.FileCopier.copyToCache(this, fis);

                imgFile = finalFile;

            } catch (IOException ioEx) {
                // the original photo file is used
            }
            if (imgFile == null) {
                Toast.makeText(this, R.string.error_please_try_with_other_image, Toast.LENGTH_SHORT).show();
                return;
            }

            // The existence check covers the case where the original file was kept after a failed
            // copy and is missing.
            if (imgFile.exists()) {
                loadImage(imgFile);
            } else {
                Toast.makeText(this, R.string.error_please_try_with_other_image, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 launches the camera only when the first result is granted; a denial or an empty
        // result array does nothing.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        }
    }

    /**
     * Clears the list, cancels any request and returns the send button to its idle state. For id 0
     * the empty view is shown; otherwise chatId is set before the load task starts, so the task
     * reads the requested id.
     */
    public final void startNewChat(final long id) {

        messages.clear();
        chatAdapter.notifyDataSetChanged();
        cancelPending();

        if (id == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.chatId = id;
            AsyncTask.execute(new ChatLoadTask(this, 0));
        }

        // For id 0 this gives a new chat its id, the current time in milliseconds; for a non-zero
        // id it writes the same value again.
        this.chatId = id == 0 ? System.currentTimeMillis() : id;

        binding.messageInput.setText(null);
    }

    /**
     * Appends to the current list rather than replacing it; a null list changes nothing.
     */
    public final void restoreMessages(List<ChatMessage> restoreMessages) {
        System.out.println("LIN____DDP RESTORE");
        if (restoreMessages != null) {
            this.messages.addAll(restoreMessages);
            this.chatAdapter.notifyDataSetChanged();
            binding.recyclerView.smoothScrollToPosition(messages.size());
        }

    }

    public final void sendMessage(ChatMessage chatMessage, ArrayList<ChatMessage> savedMessages) {
        // Over the daily limit, a notice flagged ignore and limit-request is shown instead of a
        // request, so it is skipped when history is built. After 1000 ms a load task with code 1
        // runs on the handler of the current thread.
        if (!AppPreferences.getInstance(this).canMakeRequest()) {
            ChatMessage limitMessage = new ChatMessage(chatId, AppPreferences.getInstance(this).getModel());
            limitMessage.setIgnore(true);
            limitMessage.setLimitRequest(true);
            limitMessage.setContent(getString(R.string.specifically_you_have_make_all, String.valueOf(Config.maxDaily)));
            messages.add(limitMessage);
            // The notice was just appended, so it sits at the last index.
            chatAdapter.notifyItemRangeInserted(messages.size() - 1, 1);
            binding.recyclerView.smoothScrollToPosition(messages.size());

            binding.emptyLayout.setVisibility(View.GONE);

            new Handler().postDelayed(new ChatLoadTask(this, 1), 1000);

            return;
        }

        // A mode counts only when its button is both visible and selected; updateModelUi hides
        // unsupported buttons and clears both selections.
        boolean isDeepThink = binding.thinkButton.getVisibility() == View.VISIBLE &&
                binding.thinkButton.isSelected();
        boolean isSearch = binding.searchButton.getVisibility() == View.VISIBLE &&
                binding.searchButton.isSelected();

        // In think or search mode, images are left out of the history entirely.
        boolean ignoreImage = isDeepThink || isSearch;

        // Builds the outgoing history from every message not flagged ignore, mapping the user flag
        // to "user" or "assistant" and adding a text part and an optional image part.
        ArrayList<Message> chatHistory = new ArrayList<>();
        for (ChatMessage msg : messages) {
            if (msg.isIgnore()) {
                continue;
            }

            ArrayList<Message.Content> contents = new ArrayList<>();
            String role = msg.isFormUser() ? "user" : "assistant";

            Message message = new Message(role);

            if (!TextUtils.isEmpty(msg.getContent())) {
                Message.Content content = new Message.Content(msg.getContent());
                contents.add(content);
            }


            if ("IMAGE".equals(msg.getType()) && !TextUtils.isEmpty(msg.getPath()) && !ignoreImage) {
                String base64 = null;
                File imageFile = new File(msg.getPath());
                try {
                    // The whole file is read into an array sized by its length, then sent as a
                    // data URL with a JPEG type.
                    byte[] bytes = new byte[(int) imageFile.length()];
                    FileInputStream fis = new FileInputStream(imageFile);
                    fis.read(bytes);
                    fis.close();

                    base64 = "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing or unreadable file adds no image part, rather than one with no URL.
                if (base64 != null) {
                    Message.ImageUrl imageUrl = new Message.ImageUrl(
                            base64
                    );

                    Message.Content imageContent = new Message.Content(imageUrl);
                    contents.add(imageContent);
                }

            }

            message.setContent(contents);
            chatHistory.add(message);
        }

        // Only the last 7 entries are sent: with 10 entries, subList(3, 10) keeps entries 3 to 9,
        // copied into a new list.
        if (chatHistory.size() > 7) {
            chatHistory = new ArrayList<>(chatHistory.subList(
                    chatHistory.size() - 7,
                    chatHistory.size()
            ));
        }


        // The empty assistant placeholder is appended after the history is built, so it is never
        // part of the request.
        ChatMessage aiMessage = new ChatMessage(chatId, AppPreferences.getInstance(this).getModel());
        messages.add(aiMessage);
        chatAdapter.notifyDataSetChanged();
        binding.recyclerView.smoothScrollToPosition(messages.size());


        binding.emptyLayout.setVisibility(View.GONE);
        requestCompletion(aiMessage, chatMessage, chatHistory, savedMessages);
    }


    /**
     * With no saved messages, the placeholder is marked as an error and flagged ignore so later
     * histories skip it; it is assumed to be the last row. Otherwise a toast appears unless
     * hasError is set, and the last message is removed if its content is still null.
     */
    public final void onResponseError(ChatMessage aiMessage, List<ChatMessage> savedMessages) {
        System.out.println("LIN____DDP ERORRRRO");

        if (savedMessages == null) {

            hasError = true;

            aiMessage.setTimestamp(System.currentTimeMillis());
            aiMessage.setError(true);
            aiMessage.setIgnore(true);

            chatAdapter.notifyItemChanged(messages.size() - 1);

            return;
        }


        if (!hasError) {
            AppPreferences.showToast(this, getString(R.string.toast_error_try_again));
        }

        MessageAdapter adapter = this.chatAdapter;
        List<ChatMessage> messages = adapter.messages;
        // remove ai answer msg in last list
        if (!messages.isEmpty()) {
            ChatMessage lastMsg = messages.get(messages.size() - 1);
            if (lastMsg != null &&
                    lastMsg.getContent() == null) {

                messages.remove(lastMsg);
                this.chatAdapter.notifyDataSetChanged();


            }
        }
    }

    /**
     * A reply with neither content nor think content is not saved: with retry it first goes
     * through onResponseError, and in both cases savedMessages are appended back. Any other reply
     * is saved on a background thread.
     */
    public static void saveMessage(final ChatMessage request, final ChatMessage response, final MainActivity activity, final List<ChatMessage> savedMessages, final boolean retry) {
        System.out.println("LIN____DDP SAVING");

        if (TextUtils.isEmpty(response.getContent()) && TextUtils.isEmpty(response.getThinkContent())) {
            if (retry) {
                activity.onResponseError(response, savedMessages);
            }
            activity.restoreMessages(savedMessages);
            return;
        }

        AsyncTask.execute(new MessageSaveTask(response, request, activity, savedMessages, retry));

    }


    /**
     * Switches the send button to its stop state first, then picks provider and model: think mode
     * uses the model's think code, search uses the fixed WS model, and otherwise the current
     * model's code.
     */
    public final void requestCompletion(final ChatMessage aiMessage, final ChatMessage chatMessage, List<Message> messages, final ArrayList<ChatMessage> savedMessages) {

        setSendButtonState(true);

        Model currentModel = AppPreferences.getInstance(this).getModel();


        ChatData chatData = new ChatData();


        boolean isDeepThink = binding.thinkButton.getVisibility() == View.VISIBLE &&
                binding.thinkButton.isSelected();
        boolean isSearch = binding.searchButton.getVisibility() == View.VISIBLE &&
                binding.searchButton.isSelected();

        chatData.setProvider(currentModel.getProvider());
        if (isDeepThink) {
            chatData.setModel(currentModel.getThinkCode());
            chatData.setDeepthink(true);
        } else if (isSearch) {
            Model model = Model.WS;

            // Search mode overrides the provider set just above with the WS model's provider.
            chatData.setProvider(model.getProvider());
            chatData.setModel(model.getCode());
        } else {
            chatData.setModel(currentModel.getCode());
        }

        chatData.setMessages(messages);


        if (isFinishing()) {
            return;
        }


        // Only one request runs at a time; the previous call is cancelled before the new one
        // starts.
        if (this.pendingCall != null) {
            this.pendingCall.cancel();
        }


        aiMessage.setTinkMode(isDeepThink);


        // All reply-tracking flags are reset before the token step starts the new request.
        hasError = false;
        stopped = false;
        stopRequested = false;


        TokenUtils utils = this.tokenUtils;
        TokenRequestCallback callback = new TokenRequestCallback(this, chatData, aiMessage, chatMessage, messages, savedMessages);
        // reuse the cached token while it has not expired
        if (utils.token != null && System.currentTimeMillis() < utils.tokenExpiry) {
            System.out.println("CACHED TOKEN");
            callback.onToken(utils.token);
        } else {
            // Without a valid cached token, a new one is requested with the same callback.
            System.out.println("GOING TO NEW...");
            utils.requestVerdict(callback);
        }
    }


    /**
     * Cancels the request and any posted runnable, then restores the idle send arrow.
     */
    public final void cancelPending() {
        if (this.pendingCall != null) {
            this.pendingCall.cancel();
        }
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }


        setSendButtonState(false);
    }




    /**
     * Reads the stored model on each access. A model without image support also loses the attach
     * panel and button rotation. Both mode selections are cleared at the end, so a mode never
     * carries over to another model.
     */
    public final void updateModelUi() {
        binding.modelName.setText(AppPreferences.getInstance(this).getModel().getDisplay());
        binding.modelTitle.setText(getString(R.string.current_model, AppPreferences.getInstance(this).getModel().getDisplay()));
        binding.modelIcon.setImageResource(AppPreferences.getInstance(this).getModel().getIc());

        if (Model.has(AppPreferences.getInstance(this).getModel(), Model.Options.IMAGE)) {
            binding.attachButton.setVisibility(View.VISIBLE);
        } else {
            binding.attachButton.setRotation(0);
            binding.attachButton.setVisibility(View.GONE);
            binding.attachPanel.setVisibility(View.GONE);

            updateSubmitState();
        }

        if (Model.has(AppPreferences.getInstance(this).getModel(), Model.Options.THINK)) {
            binding.thinkButton.setVisibility(View.VISIBLE);
        } else {

            binding.thinkButton.setVisibility(View.GONE);
        }

        if (Model.has(AppPreferences.getInstance(this).getModel(), Model.Options.SEARCH)) {
            binding.searchButton.setVisibility(View.VISIBLE);
        } else {


            binding.searchButton.setVisibility(View.GONE);
        }
        updateSubmitState();


        binding.thinkButton.setSelected(false);
        binding.searchButton.setSelected(false);
    }

    /**
     * true shows the stop icon, always enabled, with listener code 0; false shows the arrow,
     * enabled only when the input has text, with listener code 1. shouldScroll on the adapter
     * follows the same flag.
     */
    public final void setSendButtonState(boolean isRequestSend) {
        this.chatAdapter.shouldScroll = isRequestSend;

        if (isRequestSend) {
            binding.sendButton.setEnabled(true);
            binding.sendButton.setImageResource(R.drawable.ic_stop_black);
            binding.sendButton.setOnClickListener(new ChatButtonListener(this, 0));
        } else {
            binding.sendButton.setEnabled(!this.binding.messageInput.getText().toString().isEmpty());
            binding.sendButton.setImageResource(R.drawable.ic_arrow_up_black);
            binding.sendButton.setOnClickListener(new ChatButtonListener(this, 1));
        }
    }




}
