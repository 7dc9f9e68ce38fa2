package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import app.chat.ui.ActionMenuListener;

import com.cyvalia.queen.ai.model.ChatMessage;

/**
 * Renames a saved chat: message is its first message, whose label is the chat's title. The
 * caller (ActionMenuListener 0) sets the layout and wires the buttons to RenameDialogClickListener.
 */
public final class RenameDialog extends Dialog {
    public ChatMessage message;
    public EditText nameInput;
    public ActionMenuListener listener;

    public RenameDialog(Context context) {
        super(context);
    }
}
