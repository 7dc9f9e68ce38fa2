package app.dialog;

import android.os.AsyncTask;
import android.view.View;

import app.chat.ChatLoadTask;
import app.transport.runtime.MultiTaskRunnable;

import com.cyvalia.queen.ai.ui.activity.MainActivity;

/**
 * The rename dialog's buttons: 0 cancels, 1 saves the new title.
 */
public final class RenameDialogClickListener implements View.OnClickListener {
    public final RenameDialog dialog;
    public final int kind;

    public RenameDialogClickListener(RenameDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RenameDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                MainActivity activity = (MainActivity) dialog.listener.holder.listHolder.context;
                // AsyncTask.execute runs its tasks one after another, so the history is read back
                // after MultiTaskRunnable 9 stored the label.
                AsyncTask.execute(new MultiTaskRunnable(9, dialog, dialog.nameInput.getText().toString()));
                AsyncTask.execute(new ChatLoadTask(activity, 5));
                dialog.dismiss();
                return;
        }
    }
}
