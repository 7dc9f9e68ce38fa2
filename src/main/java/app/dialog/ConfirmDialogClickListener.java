package app.dialog;

import android.os.AsyncTask;
import android.view.View;

import app.chat.ChatLoadTask;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

/**
 * The delete dialog's buttons: 0 cancels, 1 deletes every message of the chat. As a Runnable it
 * is that delete, run off the UI thread.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener, Runnable {
    public final ConfirmDialog dialog;
    public final int kind;

    public ConfirmDialogClickListener(ConfirmDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                MainActivity activity = (MainActivity) dialog.listener.holder.listHolder.context;
                // AsyncTask.execute runs its tasks one after another, so the history is read back
                // after the delete.
                AsyncTask.execute(this);
                AsyncTask.execute(new ChatLoadTask(activity, 5));
                dialog.dismiss();
                return;
        }
    }

    @Override
    public final void run() {
        MyApp.database.dao().deleteByDisc(this.dialog.message.getDiscId());
    }
}
