package app.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One row of a popup menu. textColor and iconTint stay 0 unless a caller sets them, and 0 keeps
 * the theme's colours.
 */
public final class PopupMenuItem {
    public final Drawable icon;
    public final String text;
    public int textColor;
    public int iconTint;

    public PopupMenuItem(Context context, int iconRes, String text) {
        this.icon = ContextCompat.getDrawable(context, iconRes);
        this.text = text;
    }
}
