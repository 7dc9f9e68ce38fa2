package app.chat.ui;

import app.chat.ActionClickListener;
import app.chat.ChatActionCallback;
import app.chat.ComponentHolder;
import app.popup.PopupMenuItem;

import W2.A_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.cyvalia.queen.ai.model.ChatMessage;

import j5.d0_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import np.NPFog;

import q0.V_2;
import q0.y_2;

/**
 * Adapter for the chat screen. User messages bind to PlainMessageViewHolder and all other messages
 * to ChatMessageViewHolder. The markdown renderer is built once here and reused for every bind.
 */
public final class MessageAdapter extends y_2 {
    private static final int VIEW_TYPE_USER = 10;
    private static final int VIEW_TYPE_BOT = 20;

    public final List messages;
    public final Context context;
    public ChatActionCallback listener;
    public boolean shouldScroll;
    public final U4.d_2 markdownRenderer;

    /**
     * The list is stored by reference, not copied, so later changes to it show up in a() and in
     * binding. The adapter must be notified after such changes.
     */
    public MessageAdapter(Context context, ArrayList messages) {
        this.messages = messages;
        this.context = context;
        ArrayList pluginList = new ArrayList<>(3);
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
        pluginList.add(new W3.b_2());
        pluginList.add(new Z3.k_2());
        Pattern pattern = i4.i_2.k;
        ComponentHolder inlineHolder = new ComponentHolder(3);
        inlineHolder.ready = true;
        ((ArrayList) inlineHolder.items)
                .addAll(Arrays.asList(new i4.h[]{new i4.a_2(), new i4.b_2(), new i4.c_2(), new i4.d_2(0), new i4.e_2(),
                        new i4.f_2(), new i4.g(), new i4.l_2(), new i4.d_2(1)}));
        ((ArrayList) inlineHolder.extra).addAll(Arrays.asList(new d5.a_2[]{new d5.a_2(0), new d5.a_2(1)}));
        pluginList.add(new i4.k_2(inlineHolder));
        float dimension = context.getResources().getDimension(2131100446);
        Z3.l_2 sizeSpec = new Z3.l_2(dimension);
        K.h sizeConfig = new K.h(sizeSpec);
        sizeConfig.a = true;
        ComponentHolder tableHolder = new ComponentHolder(sizeConfig);
        pluginList.add(new Z3.k_2(tableHolder));
        // Four plugins are added above, so this check fails only if that list is later built
        // conditionally.
        if (pluginList.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        A3.g registry = new A3.g(pluginList);
        for (V3.a_2 plugin : (ArrayList<V3.a_2>) pluginList) {
            registry.j(plugin);
        }
        ArrayList orderedPlugins = (ArrayList) registry.h_2;
        H0.a_2 parserConfig = new H0.a_2(7);
        float density = context.getResources().getDisplayMetrics().density;
        W3.e_2 theme = new W3.e_2();
        // Converts dp to px, rounding to the nearest pixel. At density 2.75, 8dp gives (int)(22 +
        // 0.5) = 22 and 24dp gives (int)(66 + 0.5) = 66.
        theme.d = (int) (8 * density + 0.5F);
        theme.a = (int) (24 * density + 0.5F);
        // The 4dp value is shared by fields b and f, and the 1dp value by fields c and e.
        int spacing = theme.b = (int) (4 * density + 0.5F);
        theme.e = theme.c = (int) (1 * density + 0.5F);
        theme.f = spacing;
        c3.c_2 configuration = new c3.c_2();
        V3.b_2 visitorRegistry = new V3.b_2(1);
        V3.b_2 spanRegistry = new V3.b_2(0);
        // Every plugin is offered all four registries before anything is frozen below. A plugin
        // that registers later would not reach the parser setup.
        for (V3.a_2 plugin : (ArrayList<V3.a_2>) orderedPlugins) {
            plugin.f(parserConfig);
            plugin.e();
            plugin.h(visitorRegistry);
            plugin.g(spanRegistry);
        }
        // The configuration gets its own copy of every theme field.
        W3.e_2 theme2 = new W3.e_2();
        theme2.a = theme.a;
        theme2.b = theme.b;
        theme2.c = theme.c;
        theme2.d = theme.d;
        theme2.e = theme.e;
        theme2.f = theme.f;
        // unmodifiableMap is a read-only view, so entries added later through spanRegistry.a would
        // still appear in it.
        Map spanFactories = Collections.unmodifiableMap(spanRegistry.a);
        w3.c_2 spans = new w3.c_2(16, spanFactories);
        configuration.a = theme2;
        configuration.g = spans;
        // Each slot gets a default only when nothing has set it yet. Order does not matter between
        // these checks.
        if ((g4.b_2) configuration.b == null) {
            configuration.b = new g4.b_2();
        }
        if ((i1.a_2) configuration.c == null) {
            configuration.c = new i1.a_2(1);
        }
        if ((o3.d_2) configuration.d == null) {
            configuration.d = new o3.d_2(14);
        }
        if ((v2.e_2) configuration.e == null) {
            configuration.e = new v2.e_2(29);
        }
        if ((Z3.b_2) configuration.f == null) {
            configuration.f = new Z3.b_2(2);
        }
        H0.a_2 configHolder = new H0.a_2(configuration);
        M0.d_2 rendererFactory = new M0.d_2(26, visitorRegistry, configHolder);
        J0.e_2 parser = new J0.e_2();
        ArrayList blockFactories = (ArrayList) parserConfig.c;
        Set blockTypes = (LinkedHashSet) parserConfig.f;
        LinkedHashSet defaultTypes = c5.g.p;
        // Factories supplied through parserConfig come first, then one factory per enabled block
        // type, in set iteration order.
        ArrayList allBlockFactories = new ArrayList<>();
        allBlockFactories.addAll(blockFactories);
        for (Class blockType : (Set<Class>) blockTypes) {
            allBlockFactories.add(c5.g.q.get(blockType));
        }
        parser.f = allBlockFactories;
        g5.b_2 inlineParserFactory = (g5.b_2) parserConfig.b;
        // Falls back to a default inline parser factory when no plugin supplied one.
        if (inlineParserFactory == null) {
            inlineParserFactory = new S2.c_2(29);
        }
        parser.h_2 = inlineParserFactory;
        parser.i = (ArrayList) parserConfig.e;
        ArrayList processors = (ArrayList) (parser.g = (ArrayList) parserConfig.d);
        Map emptyMap = Collections.emptyMap();
        inlineParserFactory.a(new A_2(processors, emptyMap, 13, false));
        List unmodifiablePlugins = Collections.unmodifiableList(orderedPlugins);
        markdownRenderer = new U4.d_2(bufferType, parser, rendererFactory, unmodifiablePlugins);
    }

    @Override
    public final int a() {
        return messages.size();
    }

    @Override
    public final int c(int position) {
        if (((ChatMessage) messages.get(position)).isFormUser()) {
            return VIEW_TYPE_USER;
        }
        return VIEW_TYPE_BOT;
    }

    @Override
    public final V_2 g(ViewGroup parent, int viewType) {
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
    public final void f(V_2 holder, int position) {
        // --- Xử lý cho User Message ---
        if (holder instanceof PlainMessageViewHolder) {
            PlainMessageViewHolder userHolder = (PlainMessageViewHolder) holder;
            ChatMessage message = (ChatMessage) messages.get(position);

            userHolder.contentText.setText(message.getContent());
            // Both null and empty content hide the text view.
            if (TextUtils.isEmpty(message.getContent())) {
                userHolder.contentText.setVisibility(View.GONE);
            } else {
                userHolder.contentText.setVisibility(View.VISIBLE);
            }

            // Logic hiển thị ảnh
            if ("IMAGE".equals(message.getType())) {
                userHolder.imageContainer.setVisibility(View.VISIBLE);
                d0_2.j(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestManager requestManager = Glide.get(context).requestManagerRetriever.get(context);
                String path = message.getPath();
                RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context);
                requestBuilder.model = path;
                requestBuilder.isModelSet = true;
                ((RequestBuilder) ((RequestBuilder) requestBuilder.m()).d(X0.l_2.b)).into(userHolder.imageView);
            } else {
                userHolder.imageContainer.setVisibility(View.GONE);
            }

            // The listener captures position at bind time. If items move without a rebind, it
            // reports the old index.
            MessageLongClickListener longClickListener = new MessageLongClickListener(this, message, userHolder, position);
            userHolder.bubbleView.setOnLongClickListener(longClickListener);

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
                botHolder.contentView.setVisibility(View.GONE);
                botHolder.reactionView.setVisibility(View.GONE);
                if (message.isError()) {
                    botHolder.bodyView.setVisibility(View.GONE);
                } else {
                    botHolder.bodyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Đã có nội dung: hiện content, ẩn body
                botHolder.contentView.setVisibility(View.VISIBLE);
                botHolder.bodyView.setVisibility(View.GONE);

                // --- Nội dung chính (markdown) ---
                if (!TextUtils.isEmpty(message.getContent())) {
                    String rawMarkdown = message.getContent();
                    U4.d_2 renderer = this.markdownRenderer;
                    List plugins = (List) renderer.e;
                    J0.e_2 parser = (J0.e_2) renderer.c;
                    // Already excluded by the isEmpty check above. This matches the parser's
                    // non-null input rule.
                    if (rawMarkdown == null) {
                        throw new NullPointerException("input must not be null");
                    }
                    Object defaultBlockTypes = c5.g.p;
                    ArrayList blockFactories = (ArrayList) parser.f;
                    ArrayList processors = (ArrayList) parser.g;
                    g5.b_2 inlineParserFactory = (g5.b_2) parser.h_2;
                    c5.g documentParser = new c5.g(blockFactories, inlineParserFactory, processors);
                    // Đưa từng dòng (tách theo \n, \r hoặc \r\n) vào bộ phân tích
                    int lineStart = 0;
                    while (true) {
                        int length = rawMarkdown.length();
                        int lineEnd = lineStart;
                        while (true) {
                            if (lineEnd >= length) {
                                lineEnd = -1;
                                break;
                            }
                            char charAt = rawMarkdown.charAt(lineEnd);
                            if (charAt == '\n' || charAt == '\r') {
                                break;
                            }
                            lineEnd++;
                        }
                        if (lineEnd == -1) {
                            // The last piece is fed only if text remains after the final break, or
                            // if the input had no break at all.
                            if (rawMarkdown.length() > 0 && (lineStart == 0 || lineStart < rawMarkdown.length())) {
                                documentParser.i(rawMarkdown.substring(lineStart));
                            }
                            // Inline parsing starts only after every line has been fed, using the
                            // map and processors collected while reading.
                            documentParser.f(documentParser.n);
                            LinkedHashMap definitions = documentParser.m;
                            ArrayList delimiterProcessors = (ArrayList) documentParser.k;
                            A_2 inlineContext = new A_2(delimiterProcessors, definitions, 13, false);
                            g5.a_2 inlineParser = documentParser.j.a(inlineContext);
                            Iterator iterator = documentParser.o.iterator();
                            while (iterator.hasNext()) {
                                ((h5.a_2) iterator.next()).f(inlineParser);
                            }
                            f5.e_2 document = (f5.e_2) documentParser.l.b;
                            Iterator postProcessors = ((ArrayList) parser.i).iterator();
                            if (postProcessors.hasNext()) {
                                com.google.android.material.datepicker.f_2.g(postProcessors.next());
                                throw null;
                            }
                            M0.d_2 rendererFactory = (M0.d_2) renderer.d;
                            w3.c_2 spans = new w3.c_2(17);
                            V3.b_2 visitorRegistry = (V3.b_2) rendererFactory.g;
                            S2.c_2 blockHandler = new S2.c_2(14);
                            V3.g spannableBuilder = new V3.g();
                            Map visitors = Collections.unmodifiableMap(visitorRegistry.a);
                            H0.a_2 configHolder = (H0.a_2) rendererFactory.h_2;
                            H0.a_2 visitor = new H0.a_2(configHolder, spans, spannableBuilder, visitors, blockHandler, 6);
                            visitor.q(document);
                            // Plugin hook order matters. a() runs after the document visit, c()
                            // sees the built text before it is set, and b() runs once the TextView
                            // holds it.
                            for (V3.a_2 plugin : (List<V3.a_2>) plugins) {
                                plugin.a(visitor);
                            }
                            V3.g result = (V3.g) visitor.e;
                            StringBuilder text = result.f;
                            SpannableStringBuilder builder = new V3.f_2(text);
                            // Spans collected during the visit are applied to a fresh builder over
                            // the rendered text.
                            for (V3.e_2 span : (ArrayDeque<V3.e_2>) result.g) {
                                builder.setSpan(span.a, span.b, span.c, span.d);
                            }
                            // When rendering yields nothing for non-empty input and renderer.a is
                            // set, the raw markdown is shown as plain text instead of a blank
                            // view.
                            if (TextUtils.isEmpty(builder) && renderer.a && !TextUtils.isEmpty(rawMarkdown)) {
                                builder = new SpannableStringBuilder(rawMarkdown);
                            }
                            for (V3.a_2 plugin : (List<V3.a_2>) plugins) {
                                plugin.c(botHolder.contentView, builder);
                            }
                            // renderer.b is the SPANNABLE buffer type passed in the constructor.
                            botHolder.contentView.setText(builder, (TextView.BufferType) renderer.b);
                            for (V3.a_2 plugin : (List<V3.a_2>) plugins) {
                                plugin.b(botHolder.contentView);
                            }
                            botHolder.contentView.setVisibility(View.VISIBLE);
                            // The only exit from the line loop.
                            break;
                        }
                        documentParser.i(rawMarkdown.substring(lineStart, lineEnd));
                        lineStart = lineEnd + 1;
                        // "\r\n" counts as one break. Without this skip, an empty line would be
                        // fed between the two characters.
                        if (lineStart < rawMarkdown.length() && rawMarkdown.charAt(lineEnd) == '\r' && rawMarkdown.charAt(lineStart) == '\n') {
                            lineEnd += 2;
                            lineStart = lineEnd;
                        }
                    }
                } else {
                    botHolder.contentView.setVisibility(View.GONE);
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
                }

                botHolder.contentView.setOnTouchListener(new ChatTouchListener(0, botHolder));

                // Logic Long Click
                MessageLongClickListener longClickListener = new MessageLongClickListener(this, botHolder, message, position);
                botHolder.bubbleView.setOnLongClickListener(longClickListener);
            }
        }
    }

    /**
     * The message is changed in memory before e(position) and before the background task. B.a_2
     * therefore sees the new value on AsyncTask's serial executor.
     */
    public final void updateApproval(ChatMessage message, int position, Boolean approved) {
        // Without a context nothing changes, not even the in-memory value.
        if (context == null) return;

        message.setApproved(approved);
        e(position);

        AsyncTask.execute(new B.a_2(6, message));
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

        J0.e_2 popupBuilder = new J0.e_2(context);
        popupBuilder.y(menuItems);
        popupBuilder.i = new ChatMenuAction(position, this, message);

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
        ((View) popupBuilder.h_2).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int menuHeight = ((View) popupBuilder.h_2).getMeasuredHeight();
        int menuWidth = ((View) popupBuilder.h_2).getMeasuredWidth();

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
        ((PopupWindow) popupBuilder.g).showAtLocation(anchorView, Gravity.NO_GRAVITY,
                xPosition,
                anchorY + yOffset);
    }
}
