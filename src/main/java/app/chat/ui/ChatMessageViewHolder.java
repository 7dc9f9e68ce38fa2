/*
 * Extends the base row holder with the bubble's header, text, scroll container and action buttons,
 * all looked up once in the constructor. Only the copy button gets a click listener here, a
 * GenericClickListener with code 3 and this holder; the other buttons get none in this class. The
 * scroll container consumes every touch through NoopTouchListener, so its content moves only from
 * code, for example through ScrollToEndRunnable.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chat.GenericClickListener;

/**
 * View holder for a chat message bubble with its action buttons.
 */
public final class ChatMessageViewHolder extends BaseMessageViewHolder {
    public final MessageAdapter adapter;
    public final TextView messageText;
    public final ScrollView scrollContainer;
    /**
     * Starts false for each new holder; the constructor never changes it.
     */
    public boolean expanded = false;
    public final View actionsView;
    public final ImageView avatarView;
    public final View footerView, reactionView;
    public final View headerView;
    public final TextView timeText;
    public final View bodyView;
    public final View copyButton;
    public final View retryButton;
    public final View shareButton;
    public final View likeButton, dislikeButton;
    /**
     * Set to 0 in the static initializer and read by NoopTouchListener.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ChatMessageViewHolder(MessageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        headerView   = view.findViewById(np.NPFog.d(2090120093));
        messageText  = (TextView) view.findViewById(np.NPFog.d(2090120094));
        timeText     = (TextView) view.findViewById(np.NPFog.d(2090120095));

        // findViewById returns null for an id missing from the layout, and these casts throw if
        // the found view has another type; the listener calls at the end of the constructor then
        // fail on a null copy button or scroll container.
        scrollContainer           = (ScrollView) view.findViewById(np.NPFog.d(2090120092));
        actionsView           = view.findViewById(np.NPFog.d(2090120088));
        avatarView            = (ImageView) view.findViewById(np.NPFog.d(2090120083));
        footerView            = view.findViewById(np.NPFog.d(2090119539));
        reactionView         = view.findViewById(np.NPFog.d(2090119173));
        bodyView         = view.findViewById(np.NPFog.d(2090119318));
        copyButton       = view.findViewById(np.NPFog.d(2090119196));
        retryButton       = view.findViewById(np.NPFog.d(2090119484));
        shareButton       = view.findViewById(np.NPFog.d(2090119195));
        likeButton        = view.findViewById(np.NPFog.d(2090119304));
        dislikeButton     = view.findViewById(np.NPFog.d(2090119454));

        copyButton.setOnClickListener(new GenericClickListener(3, this));
        // Consume touches so the scroll container cannot be scrolled by hand.
        scrollContainer.setOnTouchListener(new NoopTouchListener());
    }
}
