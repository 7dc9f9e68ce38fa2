package app.builder;

import android.content.Context;
import android.view.View;

/**
 * Holds the texts, colour and listeners of a MessageDialog. Its build step is written out where
 * the dialog is shown (SettingsClickListener 4); a null text hides that part of the dialog.
 */
public final class MessageDialogBuilder {
    public final Context context;
    public final int kind;
    public Object title;
    public Object message;
    public Object positiveText;
    public Object negativeText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public Object positiveColor;

    public MessageDialogBuilder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
