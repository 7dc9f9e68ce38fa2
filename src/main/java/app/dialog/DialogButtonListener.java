package app.dialog;

import android.view.View;

import app.builder.MessageDialogBuilder;

/**
 * Button of a MessageDialog: 0 is the positive button, any other kind the negative one. The
 * builder's listener runs first (a null listener only closes), then the dialog closes.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final MessageDialogBuilder builder;
    public final MessageDialog dialog;
    public final int kind;

    public DialogButtonListener(MessageDialogBuilder builder, MessageDialog dialog, int kind) {
        this.builder = builder;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(view);
                }
                dialog.dismiss();
                return;
            default:
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(view);
                }
                dialog.dismiss();
                return;
        }
    }
}
