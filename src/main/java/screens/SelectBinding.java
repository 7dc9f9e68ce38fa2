package screens;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the select-text screen. The kind is the binding's id; SelectActivity passes 6.
 */
public final class SelectBinding {
    public final LinearLayout rootLayout;
    public final ImageButton backButton;
    public final TextView contentText;
    public final int kind;

    public SelectBinding(LinearLayout rootLayout, ImageButton backButton, TextView contentText, int kind) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.contentText = contentText;
        this.kind = kind;
    }
}
