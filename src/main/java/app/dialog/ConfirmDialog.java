package app.dialog;

import android.app.Dialog;
import android.content.Context;

import app.chat.ui.ActionMenuListener;

import com.cyvalia.queen.ai.model.ChatMessage;

/**
 * Asks before a saved chat is deleted: message is its first message. The caller
 * (ActionMenuListener 1) sets the layout and wires the buttons to ConfirmDialogClickListener.
 */
public final class ConfirmDialog extends Dialog {
    public ChatMessage message;
    public ActionMenuListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }
}
