package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cyvalia.queen.ai.R;

/**
 * Shows one of the app's dialogs on the UI thread, picked by kind.
 */
public final class DialogTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public DialogTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The premium screen could not load its plans after three tries; it stays in its
                // loading state behind the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.premium_plans_error)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
        }
    }
}
