package app.chat.ui;

import android.text.TextUtils;
import android.view.View;

import com.cyvalia.queen.ai.model.ChatMessage;

/**
 * Opens a message's popup menu on long click. The constructor used sets kind: 0 for plain rows and
 * 1 for chat rows.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ChatMessage message;
    public final BaseMessageViewHolder target;
    public final int position;
    public final MessageAdapter adapter;

    /**
     * @param adapter parent {@link MessageAdapter}; its {@code shouldScroll} flag gates
     *                whether the menu opens.
     * @param target  view holder whose body text is passed to the menu.
     * @param message chat message being acted upon.
     * @param position offset of {@code message} within the adapter's data set.
     */
    public MessageLongClickListener(MessageAdapter adapter, ChatMessage message, PlainMessageViewHolder target, int position) {
        kind = 0;
        this.adapter = adapter;
        this.message = message;
        this.target = target;
        this.position = position;
    }

    public MessageLongClickListener(MessageAdapter adapter, ChatMessageViewHolder target, ChatMessage message, int position) {
        kind = 1;
        this.adapter = adapter;
        this.target = target;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                // Plain rows with empty content get no menu, while chat rows always do. Both are
                // suppressed while adapter.shouldScroll is set.
                if (!adapter.shouldScroll && !TextUtils.isEmpty(message.getContent())) {
                    // The cast matches the holder type taken by the constructor that set kind.
                    adapter.showMessageMenu(((PlainMessageViewHolder) target).bodyText, message, position);
                }
                // Returning false leaves the long click unconsumed, even when the menu opened.
                return false;
            }
            default:{
                if (!adapter.shouldScroll) {
                    adapter.showMessageMenu(((ChatMessageViewHolder) target).bodyText, message, position);
                }
                return false;
            }
        }
    }
}
