/*
 * Builds a vertical list of icon-and-label rows inside a focusable PopupWindow and reports which
 * row was tapped. The constructor prepares the container and the window: a rounded background in
 * the theme's colorBackground, elevation, and dismissal on outside touch. setItems fills the
 * container and tags each row with its position. onClick closes the window and passes that
 * position to listener. setItems has to run before the window is shown, and listener is read only
 * at tap time, so it can be set any time before then.
 */
package app.popup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small icon-and-text popup menu. Callers fill it with setItems, set listener, measure
 * contentView to place it, and show window themselves.
 */
public final class PopupMenuBuilder implements View.OnClickListener {
    /**
     * Used for every view this class creates and for the density in dp.
     */
    public final Context context;
    public final LinearLayout contentView;
    public final PopupWindow window;
    public MenuSelectListener listener;

    public PopupMenuBuilder(Context context) {
        this.context = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(6);
        // Padding is 6dp on top and bottom only, so the rows span the card's full width.
        contentView.setPadding(0, padding, 0, padding);
        // The window needs a background of its own, or a touch outside would not dismiss it.
        GradientDrawable background = new GradientDrawable();
        TypedValue value = new TypedValue();
        // Passing true resolves references, and the data is used only when the result is a colour
        // int. If the attribute is missing or points at a drawable, the background falls back to
        // opaque white.
        boolean hasColor = context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        background.setColor(hasColor ? value.data : 0xFFFFFFFF);
        background.setCornerRadius(dp(12));
        // The final true makes the window focusable, so it takes key input and the back key closes
        // it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(background);
        window.setElevation(dp(8));
        window.setOutsideTouchable(true);
    }

    /**
     * Replaces the rows. Each row's tag is its index, which onClick hands to the listener.
     */
    public final void setItems(List<PopupMenuItem> items) {
        // Clearing first makes a second call replace the rows rather than append to them.
        contentView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            PopupMenuItem item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(24), dp(10));
            // The 180dp minimum keeps the menu wide even when every label is short.
            row.setMinimumWidth(dp(180));
            TypedValue ripple = new TypedValue();
            // The ripple is applied only if the theme defines selectableItemBackground; otherwise
            // the row has no background.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
                row.setBackgroundResource(ripple.resourceId);
            }
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.icon);
            // A tint of 0 leaves the icon's own colours. SRC_IN paints the icon's opaque shape in
            // the tint colour.
            if (item.iconTint != 0) {
                icon.setColorFilter(item.iconTint, PorterDuff.Mode.SRC_IN);
            }
            row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
            TextView text = new TextView(context);
            text.setText(item.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (item.textColor != 0) {
                text.setTextColor(item.textColor);
            }
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(12);
            row.addView(text, textParams);
            // The index is boxed to Integer here and unboxed in onClick. For example, the third
            // row carries 2.
            row.setTag(i);
            row.setOnClickListener(this);
            contentView.addView(row);
        }
    }

    @Override
    public final void onClick(View row) {
        // The menu closes before the action runs, so an action that opens a dialog is not covered.
        window.dismiss();
        if (listener != null) {
            // A null listener just leaves the tap as a plain close.
            listener.onMenuItemSelected((Integer) row.getTag());
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero. At density 2.625,
     * dp(6) is 15.75, which becomes 15 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
