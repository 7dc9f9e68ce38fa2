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
    public final int action;
    public final Object first;
    public final Object second;

    public ActionClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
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
                // This converts 100 dp to pixels. For example, at density 2.0 the limit is 200 px.
                int applyDimension = (int) TypedValue.applyDimension(1, 100.0f, ((MessageAdapter) this.first).context.getResources().getDisplayMetrics());
                ChatMessageViewHolder chatMessageViewHolder = (ChatMessageViewHolder) this.second;
                int measuredHeight = chatMessageViewHolder.timeText.getMeasuredHeight();
                // Nothing animates when the message is expanded and no taller than the limit.
                // Otherwise an expanded message shrinks from its measured height to the limit, and
                // a collapsed one grows back. Each animation takes 300 ms and swaps the icon.
                if (measuredHeight > applyDimension || !chatMessageViewHolder.expanded) {
                    boolean z = chatMessageViewHolder.expanded;
                    ImageView imageView = chatMessageViewHolder.avatarView;
                    ValueAnimator ofInt = z ? ValueAnimator.ofInt(measuredHeight, applyDimension) : ValueAnimator.ofInt(applyDimension, measuredHeight);
                    if (z) {
                        imageView.setImageResource(2131165311);
                    } else {
                        imageView.setImageResource(2131165312);
                    }
                    ofInt.setDuration(300L);
                    ofInt.addUpdateListener(new HeightUpdateListener(1, chatMessageViewHolder));
                    ofInt.addListener(new ViewAnimatorListener(2, chatMessageViewHolder));
                    ofInt.start();
                    return;
                }
                return;
        }
    }
}
