/*
 * Animates a view's bottom padding. On each frame the animator's integer value becomes the new
 * bottom, while left, top and right come from the Rect in the owner's state. The animator must
 * therefore produce Integer values, and the state must hold a Rect.
 */
package app.chat;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

public final class PaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ComponentHolder owner;
    public final View view;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ComponentHolder componentHolder = this.owner;
        componentHolder.getClass();
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        Rect rect = (Rect) componentHolder.state;
        // Only the bottom changes: a Rect of (16, 8, 16, 0) at animated value 40 gives padding 16,
        // 8, 16, 40.
        this.view.setPadding(rect.left, rect.top, rect.right, intValue);
    }

    public PaddingAnimatorListener(ComponentHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
