package app.chat.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.dialog.RenameDialog;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.model.ChatMessage;

/**
 * Work the list adapters post: kind 6 stores a message's rating (run on AsyncTask's executor),
 * kind 9 opens the keyboard for the rename box once it is laid out.
 */
public final class AdapterTask implements Runnable {
    public final int kind;
    public final Object target;

    public AdapterTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                MyApp.database.dao().update((ChatMessage) target);
                return;
            case 9: {
                RenameDialog dialog = (RenameDialog) target;
                InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog.nameInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }
}
