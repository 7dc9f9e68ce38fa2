package app.chat.ui;

import android.view.View;

import com.cyvalia.queen.ai.model.ChatMessage;

import app.dialog.FeedbackSheet;

import app.chat.BaseActivity;

/**
 * Click listener for a message's rating buttons: action 0 toggles a negative rating
 * (asking for feedback when setting it), any other value toggles a positive one.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final ChatMessage message;
    public final int position;

    /**
     * @param adapter parent {@link MessageAdapter} holding listener + adapter state.
     * @param message chat message captured by the dispatch.
     * @param position position captured by the dispatch.
     * @param action id of the concrete action this class executes in {@link #onClick}.
     */
    public FeedbackClickListener(MessageAdapter adapter, ChatMessage message, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                MessageAdapter adapter = this.adapter;
                ChatMessage message = this.message;
                // approved is null while the message is unrated. It is checked before the second
                // getApproved() is unboxed, which would otherwise throw.
                Boolean approved = message.getApproved();
                int position = this.position;
                // Disliking an already-disliked message clears the rating to null. Otherwise the
                // feedback sheet opens and the rating is left to its callback.
                if (approved != null && !message.getApproved()) {
                    adapter.updateApproval(message, position, null);
                    return;
                }
                FeedbackSheet dialogFragment = new FeedbackSheet(message.getContent());
                // The position is passed as the callback's action, which ChatMenuAction later uses
                // as the position.
                dialogFragment.callback = new ChatMenuAction(position, adapter, message);
                dialogFragment.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "FeedbackBottomSheet");
                return;
            }
            default: {
                MessageAdapter adapter = this.adapter;
                ChatMessage message = this.message;
                Boolean approved = message.getApproved();
                int position = this.position;
                // Liking an already-liked message clears the rating. An unrated or disliked
                // message becomes true.
                if (approved != null && message.getApproved()) {
                    adapter.updateApproval(message, position, null);
                    return;
                }
                adapter.updateApproval(message, position, true);
            }
        }
    }
}
