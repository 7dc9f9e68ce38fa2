package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

import app.input.TapHandler;

/**
 * Touch listener used by {@link MessageAdapter}: action 0 forwards events to a
 * {@link ChatMessageViewHolder}'s selection view, any other value reports taps to a {@link TapHandler}.
 */
public final class ChatTouchListener implements View.OnTouchListener {
    public final int action;
    public final Object target;

    /**
     * @param target  view-holder (action 0) or tap handler (other actions) receiving the event.
     * @param action  selects which kind of target is used.
     */
    public ChatTouchListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean isUp;
        switch (action) {
            case 0: {
                ChatMessageViewHolder vh = (ChatMessageViewHolder) target;
                // Every event is forwarded, but false is returned so the touched view still
                // handles it.
                vh.selectionView.onTouchEvent(event);
                return false;
            }
            default: {
                TapHandler typewriter = (TapHandler) target;
                // Only ACTION_UP (1) counts as a tap.
                if (event.getAction() == 1) {
                    long delta = System.currentTimeMillis() - typewriter.lastTapTime;
                    // A tap within 0..300 ms of the previous one keeps repeatTap. A longer gap, or
                    // a clock that moved back, clears it before handleTap.
                    isUp = !(delta >= 0 && delta <= 300);
                    if (isUp) {
                        typewriter.repeatTap = false;
                    }
                    typewriter.handleTap();
                    typewriter.repeatTap = true;
                    // The time is taken after handleTap, so time spent inside handleTap is not
                    // counted in the next gap.
                    typewriter.lastTapTime = System.currentTimeMillis();
                }
                return false;
            }
        }

    }
}
