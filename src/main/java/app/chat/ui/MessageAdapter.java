package app.chat.ui;

import app.chat.ActionClickListener;
import app.chat.ChatActionCallback;
import app.popup.PopupMenuBuilder;
import app.popup.PopupMenuItem;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvalia.queen.ai.model.ChatMessage;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import np.NPFog;

/**
 * Adapter for the chat screen. User messages bind to PlainMessageViewHolder and all other messages
 * to ChatMessageViewHolder. The markdown renderer is built once here and reused for every bind.
 */
public final class MessageAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_USER = 10;
    private static final int VIEW_TYPE_BOT = 20;

    public final List messages;
    public final Context context;
    public ChatActionCallback listener;
    public boolean shouldScroll;
    public final Markwon markdownRenderer;

    /**
     * The list is stored by reference, not copied, so later changes to it show up in getItemCount()
     * and in binding. The adapter must be notified after such changes.
     */
    public MessageAdapter(Context context, ArrayList messages) {
        this.messages = messages;
        this.context = context;
        // Core plus the inline parser (which the LaTeX plugin needs for inline formulas) and LaTeX
        // at the markdown text size.
        float dimension = context.getResources().getDimension(2131100446);
        markdownRenderer = Markwon.builder(context)
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(dimension, builder -> builder.inlinesEnabled(true)))
                .build();
    }

    /**
     * Rebinds every row after the list was changed as a whole (a chat loaded or restored).
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (((ChatMessage) messages.get(position)).isFormUser()) {
            return VIEW_TYPE_USER;
        }
        return VIEW_TYPE_BOT;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_USER) {
            View view = inflater.inflate(2131427387, parent, false);
            return new PlainMessageViewHolder(view);
        } else {
            View view = inflater.inflate(2131427386, parent, false);
            return new ChatMessageViewHolder(this, view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // --- Xử lý cho User Message ---
        if (holder instanceof PlainMessageViewHolder) {
            PlainMessageViewHolder userHolder = (PlainMessageViewHolder) holder;
            ChatMessage message = (ChatMessage) messages.get(position);

            userHolder.bodyText.setText(message.getContent());
            // Both null and empty content hide the text view.
            if (TextUtils.isEmpty(message.getContent())) {
                userHolder.bodyText.setVisibility(View.GONE);
            } else {
                userHolder.bodyText.setVisibility(View.VISIBLE);
            }

            // Logic hiển thị ảnh
            if ("IMAGE".equals(message.getType())) {
                userHolder.timestampView.setVisibility(View.VISIBLE);
                Glide.with(context).load(message.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).into(userHolder.iconView);
            } else {
                userHolder.timestampView.setVisibility(View.GONE);
            }

            // The listener captures position at bind time. If items move without a rebind, it
            // reports the old index.
            MessageLongClickListener longClickListener = new MessageLongClickListener(this, message, userHolder, position);
            userHolder.selectionView.setOnLongClickListener(longClickListener);

        }
        // --- Xử lý cho Bot Message ---
        else if (holder instanceof ChatMessageViewHolder) {
            ChatMessageViewHolder botHolder = (ChatMessageViewHolder) holder;
            ChatMessage message = (ChatMessage) messages.get(position);

            // Hiển thị khu vực lỗi
            if (message.isError()) {
                botHolder.footerView.setVisibility(View.VISIBLE);
                ChatClickListener errorRetryListener = new ChatClickListener(this, message, 0);
                botHolder.footerView.setOnClickListener(errorRetryListener);
            } else {
                botHolder.footerView.setVisibility(View.GONE);
            }

            // Both null means no reply text has arrived yet. The body shows as a placeholder
            // unless the message failed. Empty strings are not null and take the else branch.
            if (message.getContent() == null && message.getThinkContent() == null) {
                // Chưa có nội dung: ẩn header, content và reaction; body hiện khi không lỗi
                botHolder.headerView.setVisibility(View.GONE);
                botHolder.bodyText.setVisibility(View.GONE);
                botHolder.reactionView.setVisibility(View.GONE);
                if (message.isError()) {
                    botHolder.bodyView.setVisibility(View.GONE);
                } else {
                    botHolder.bodyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Đã có nội dung: hiện content, ẩn body
                botHolder.bodyText.setVisibility(View.VISIBLE);
                botHolder.bodyView.setVisibility(View.GONE);

                // --- Nội dung chính (markdown) ---
                if (!TextUtils.isEmpty(message.getContent())) {
                    String rawMarkdown = message.getContent();
                    markdownRenderer.setMarkdown(botHolder.bodyText, rawMarkdown);
                    botHolder.bodyText.setVisibility(View.VISIBLE);
                } else {
                    botHolder.bodyText.setVisibility(View.GONE);
                }
                // --- XỬ LÝ THINK/HEADER ---
                if (TextUtils.isEmpty(message.getThinkContent())) {
                    botHolder.headerView.setVisibility(View.GONE);
                } else {
                    botHolder.headerView.setVisibility(View.VISIBLE);

                    // 1. Hiển thị nội dung "Think" đầy đủ vào timeText
                    botHolder.timeText.setText(message.getThinkContent());

                    // 2. Thay đổi nhãn chính
                    String thoughtSeconds = String.valueOf((int) message.getThinkTime() / 1000);
                    String thoughtText = context.getString(NPFog.d(2089595014), thoughtSeconds);
                    botHolder.messageText.setText(thoughtText);

                    // 3. Đăng Runnable vào view container nhỏ
                    botHolder.scrollContainer.post(new ScrollToEndRunnable(botHolder, 0));

                    // 4. Xử lý hiển thị ban đầu của Khối Think dựa trên trạng thái `expanded`
                    if (!botHolder.expanded) {
                        // Thu gọn: giới hạn chiều cao hiển thị 100dp
                        ViewGroup.LayoutParams params = botHolder.scrollContainer.getLayoutParams();
                        // 100dp in px, for example 275 at density 2.75.
                        int heightInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, context.getResources().getDisplayMetrics());
                        params.height = heightInDp;
                        botHolder.scrollContainer.setLayoutParams(params);

                        botHolder.avatarView.setImageResource(2131165311);
                    }
                }
                // Xử lý sự kiện click vào header Think
                ActionClickListener headerClickListener = new ActionClickListener(1, this, botHolder);
                botHolder.actionsView.setOnClickListener(headerClickListener);

                // --- Hiển thị khi vượt giới hạn yêu cầu ---
                if (message.isLimitRequest()){
                    botHolder.copyButton.setVisibility(View.VISIBLE);
                } else {
                    botHolder.copyButton.setVisibility(View.GONE);
                }

                // --- XỬ LÝ REACTION ---
                if (message.getId() != 0L) {
                    // Hiển thị nhãn và reaction
                    String messageTime = String.valueOf((int) message.getThinkTime() / 1000);
                    String responseText = context.getString(NPFog.d(2089595015), messageTime);
                    botHolder.messageText.setText(responseText);
                    // Kiểm tra xem đây có phải là tin nhắn cuối cùng hay không
                    if (message.equals(messages.get(messages.size() - 1))) {
                        botHolder.reactionView.setVisibility(View.VISIBLE);

                        // Hiển thị trạng thái Like/Dislike
                        boolean isLiked = message.getApproved() != null && message.getApproved();
                        botHolder.likeButton.setSelected(isLiked);

                        boolean isDisliked = message.getApproved() != null && !message.getApproved();
                        botHolder.dislikeButton.setSelected(isDisliked);

                        ChatClickListener reactionClickListener = new ChatClickListener(this, message, 1);
                        botHolder.retryButton.setOnClickListener(reactionClickListener);

                        ChatClickListener shareClickListener = new ChatClickListener(this, message, 2);
                        botHolder.shareButton.setOnClickListener(shareClickListener);

                        FeedbackClickListener dislikeListener = new FeedbackClickListener(this, message, position, 0);
                        botHolder.dislikeButton.setOnClickListener(dislikeListener);

                        FeedbackClickListener likeListener = new FeedbackClickListener(this, message, position, 1);
                        botHolder.likeButton.setOnClickListener(likeListener);
                    } else {
                        // Ẩn reaction
                        botHolder.reactionView.setVisibility(View.GONE);
                    }
                } else {
                    // A reply still streaming (id 0) shows no reactions, even on a recycled row.
                    botHolder.reactionView.setVisibility(View.GONE);
                }

                botHolder.bodyText.setOnTouchListener(new ChatTouchListener(0, botHolder));

                // Logic Long Click
                MessageLongClickListener longClickListener = new MessageLongClickListener(this, botHolder, message, position);
                botHolder.selectionView.setOnLongClickListener(longClickListener);
            }
        }
    }

    /**
     * The message is changed in memory before notifyItemChanged(position) and before the
     * background task. AdapterTask therefore sees the new value on AsyncTask's serial executor.
     */
    public final void updateApproval(ChatMessage message, int position, Boolean approved) {
        // Without a context nothing changes, not even the in-memory value.
        if (context == null) return;

        message.setApproved(approved);
        notifyItemChanged(position);

        AsyncTask.execute(new AdapterTask(6, message));
    }

    /**
     * Shows the message menu at screen coordinates from the anchor's top-left. It moves left to
     * stay on screen and flips above when there is more room there.
     */
    public final void showMessageMenu(View anchorView, ChatMessage message, int position) {
        // 1. Lấy vị trí của View neo trên màn hình
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorY = location[1];

        List<PopupMenuItem> menuItems;

        // ChatMenuAction receives the selected index, so item order here defines the actions. User
        // messages get two items and bot messages get five.
        if (message.isFormUser()) {
            // Menu cho tin nhắn của Người Dùng (User Role)
            menuItems = Arrays.asList(
                    new PopupMenuItem(context, 2131165387, context.getString(2131755092)),
                    new PopupMenuItem(context, 2131165426, context.getString(2131755281))
            );
        } else {
            // Menu cho tin nhắn của Bot (Bot Role)
            menuItems = Arrays.asList(
                    new PopupMenuItem(context, 2131165387, context.getString(2131755092)),
                    new PopupMenuItem(context, 2131165426, context.getString(2131755281)),
                    new PopupMenuItem(context, 2131165424, context.getString(NPFog.d(2089595046))),

                    // Logic kiểm tra Like/Dislike: Icon thay đổi dựa trên trạng thái
                    (message.getApproved() != null ? new PopupMenuItem(context, message.getApproved() ? 2131165409 : 2131165410, "Like")
                            : new PopupMenuItem(context, 2131165410, "Like")),

                    (message.getApproved() != null ? new PopupMenuItem(context, !message.getApproved() ? 2131165392 : 2131165393,"Dislike")
                    : new PopupMenuItem(context, 2131165393,"Dislike"))

            );

        }

        PopupMenuBuilder popupBuilder = new PopupMenuBuilder(context);
        popupBuilder.setItems(menuItems);
        popupBuilder.listener = new ChatMenuAction(position, this, message);

        // --- TÍNH TOÁN VỊ TRÍ VÀ HIỂN THỊ POPUP ---

        // Lấy chiều cao Status Bar
        int statusBarHeight = 0;
        // Stays 0 when the platform does not define the resource.
        int resourceIdMap = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceIdMap > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceIdMap);
        }

        // Đo kích thước màn hình (Screen Height và Width)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // Đo kích thước của Menu để kiểm tra giới hạn
        ((View) popupBuilder.contentView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int menuHeight = ((View) popupBuilder.contentView).getMeasuredHeight();
        int menuWidth = ((View) popupBuilder.contentView).getMeasuredWidth();

        // ---  LOGIC CANH LỀ  ---

        int xPosition = anchorX;

        // Kiểm tra Menu có bị tràn ra khỏi lề phải màn hình không
        if (anchorX + menuWidth > screenWidth) {
            // Đẩy menu sang trái đủ để nó nằm hoàn toàn trong màn hình
            xPosition = screenWidth - menuWidth;
        }

        // ---  LOGIC VỊ TRÍ Y (TOP/BOTTOM) ---

        int yOffset = 0;

        int spaceBelow = screenHeight - anchorY;
        int spaceAbove = anchorY - statusBarHeight;

        // Flips only when the menu does not fit below and there is more space above. With screen
        // 2400, anchorY 2100, status bar 80 and menu 500, below is 300 and above is 2020, so y =
        // 1600.
        if (spaceBelow < menuHeight && spaceAbove > spaceBelow) {
            yOffset = -menuHeight;
        }

        // --- HIỂN THỊ POPUP THEO TỌA ĐỘ ---
        popupBuilder.window.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                xPosition,
                anchorY + yOffset);
    }
}
