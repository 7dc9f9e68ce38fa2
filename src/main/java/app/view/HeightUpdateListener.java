/*
 * On each animation frame, copies the animator's current value into the height of the holder's
 * scrollContainer and re-applies the layout params so the new height is laid out.
 */
package app.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.chat.ui.ChatMessageViewHolder;

/**
 * Kind 1: the think block's scroll box follows the animated height (ActionClickListener 1).
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public HeightUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ChatMessageViewHolder holder = (ChatMessageViewHolder) this.target;
        ViewGroup.LayoutParams params = holder.scrollContainer.getLayoutParams();
        // The animator has to produce Integer values, as ofInt does. kind is never read, so every
        // instance treats target as a ChatMessageViewHolder.
        params.height = (Integer) animator.getAnimatedValue();
        holder.scrollContainer.setLayoutParams(params);
    }
}
