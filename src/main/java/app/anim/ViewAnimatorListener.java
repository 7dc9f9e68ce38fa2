package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import app.chat.ui.ChatMessageViewHolder;

/**
 * Kind 2: ends the think block's expand or collapse (ActionClickListener 1). The block flips its
 * state; once expanded it wraps its text again, so a thought that keeps growing stays visible.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public ViewAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ChatMessageViewHolder holder = (ChatMessageViewHolder) this.target;
        holder.expanded = !holder.expanded;
        if (holder.expanded) {
            ViewGroup.LayoutParams params = holder.scrollContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.scrollContainer.setLayoutParams(params);
        }
    }
}
