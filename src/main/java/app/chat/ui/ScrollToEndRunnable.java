package app.chat.ui;

import android.view.View;

/**
 * Runnable that scrolls a {@link ChatMessageViewHolder}'s scroll container to its bottom.
 */
public final class ScrollToEndRunnable implements Runnable {
    public final int action;
    public final ChatMessageViewHolder holder;

    /**
     * @param holder      view-holder whose {@code scrollContainer} is scrolled.
     * @param action      variant selector; every variant scrolls to the bottom.
     */
    public ScrollToEndRunnable(ChatMessageViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Both branches perform the same scroll, so action does not change the outcome.
        switch (action) {
            case 0: {
                // This scroll is programmatic, so the container's touch-consuming listener does
                // not block it.
                holder.scrollContainer.fullScroll(View.FOCUS_DOWN);
                return;
            }
            default: {
                holder.scrollContainer.fullScroll(View.FOCUS_DOWN);
                return;
            }
        }
    }
}
