package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener wired to a {@link ChatMessageViewHolder}'s scroll container.
 * Always returns {@code true} to consume the event.
 */
public final class NoopTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int value = ChatMessageViewHolder.DEFAULT_VALUE;
        // Consuming every touch means the container can only be scrolled programmatically.
        return true;
    }
}
