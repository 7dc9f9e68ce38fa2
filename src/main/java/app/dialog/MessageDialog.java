package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A title, a message and up to two text buttons. The views are looked up and filled by whoever
 * shows it, after setContentView.
 */
public final class MessageDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public View divider;

    public MessageDialog(Context context) {
        super(context);
    }
}
