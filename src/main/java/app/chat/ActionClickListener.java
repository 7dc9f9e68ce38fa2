/*
 * Handles clicks in one of two ways, chosen by an action code fixed at construction, and casts its
 * two untyped slots to the types that code expects. Code 0 expects an activity and a main binding:
 * it focuses the message input and asks the input-method service to show the keyboard for it. Any
 * other code expects a message adapter and a message view holder: it animates the holder between a
 * 100 dp cap and the measured height of its time text, and swaps the avatar image to match.
 */
package app.chat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import app.anim.ViewAnimatorListener;
import app.chat.ui.ChatMessageViewHolder;
import app.chat.ui.MessageAdapter;
import app.databinding.MainBinding;
import app.view.HeightUpdateListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the keyboard action and every other value is the
     * expand/collapse action.
     */
    public final int action;
    /**
     * Both payloads are cast inside onClick, so a payload whose type does not match the action
     * throws ClassCastException on click.
     */
    public final Object first;
    public final Object second;

    public ActionClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Context displayActivity = (CameraDrawerActivity) this.first;
                displayActivity.getClass();
                MainBinding mainBinding = (MainBinding) this.second;
                mainBinding.messageInput.requestFocus();
                ((InputMethodManager) displayActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mainBinding.messageInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                // Converts 100 dp to pixels with the adapter context's display metrics; at density
                // 2.0, for example, the cap is 200 px.
                int limit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, ((MessageAdapter) this.first).context.getResources().getDisplayMetrics());
                ChatMessageViewHolder chatMessageViewHolder = (ChatMessageViewHolder) this.second;
                int measuredHeight = chatMessageViewHolder.timeText.getMeasuredHeight();
                // Nothing happens when the holder is expanded and its text fits under the cap (150
                // px against a 200 px cap, say), because there is nothing to collapse. A collapsed
                // holder always animates.
                if (measuredHeight > limit || !chatMessageViewHolder.expanded) {
                    boolean expanded = chatMessageViewHolder.expanded;
                    ImageView imageView = chatMessageViewHolder.avatarView;
                    // An expanded holder animates from its measured height down to the cap, and a
                    // collapsed one from the cap up to its measured height. This method never
                    // flips the expanded flag itself.
                    ValueAnimator animator = expanded ? ValueAnimator.ofInt(measuredHeight, limit) : ValueAnimator.ofInt(limit, measuredHeight);
                    if (expanded) {
                        imageView.setImageResource(2131165311);
                    } else {
                        imageView.setImageResource(2131165312);
                    }
                    animator.setDuration(300L);
                    // Both listeners receive the holder; their own action codes decide what they
                    // apply to it over the 300 ms run.
                    animator.addUpdateListener(new HeightUpdateListener(1, chatMessageViewHolder));
                    animator.addListener(new ViewAnimatorListener(2, chatMessageViewHolder));
                    animator.start();
                    return;
                }
                return;
        }
    }
}
