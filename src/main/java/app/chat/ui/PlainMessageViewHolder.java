package app.chat.ui;

import android.view.View;

/**
 * View holder for a plain chat message row, using only the views of {@link BaseMessageViewHolder}.
 */
public final class PlainMessageViewHolder extends BaseMessageViewHolder {
    /**
     * Adds no views, so rows use only the four base lookups.
     */
    public PlainMessageViewHolder(View view) {
        super(view);
    }
}
