package app.chat.ui;

import app.chat.ChatActionCallback;

import prefs.AppPreferences;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cyvalia.queen.ai.model.ChatMessage;

import np.NPFog;

/**
 * Click listener used by {@link MessageAdapter} for a message's actions; {@code action}
 * selects which one runs.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final ChatMessage message;

    /**
     * @param adapter parent {@link MessageAdapter} holding listener + adapter state.
     * @param message chat message captured by the dispatch.
     * @param action id of the concrete action this class executes in {@link #onClick}.
     */
    public ChatClickListener(MessageAdapter adapter, ChatMessage message, int action) {
        this.action = action;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View it) {
        // Action 0 retries with true, 1 copies the text with a toast, and any other value retries
        // with false.
        switch (action) {
            case 0: {
                // The retry is silently skipped when no listener is attached.
                ChatActionCallback listener = adapter.listener;
                if (listener != null) {
                    listener.retryFromMessage(message, true);
                }
                return;
            }
            case 1: {
                Context context = adapter.context;
                // This is the same toast resource used by the copy item in ChatMenuAction, so both
                // copy paths show one message.
                AppPreferences.showToast(context, context.getString(NPFog.d(2089595383)));
                String messageText = message.getContent();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Copied Text", messageText));
                return;
            }
            default: {
                ChatActionCallback listener = adapter.listener;
                if (listener != null) {
                    listener.retryFromMessage(message, false);
                }
                return;
            }
        }
    }
}
