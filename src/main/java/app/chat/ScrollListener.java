package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.queen.ai.ui.activity.MainActivity;

/**
 * Kind 0: the chat list shows the scroll-to-bottom button while it can still scroll down, and
 * hides it at the end. ChatButtonListener 3 hides it on tap, ResponseCompletionTask shows it.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final MainActivity activity;

    public ScrollListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 1 asks whether the list can still scroll towards its end.
        activity.binding.imageButton.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }
}
