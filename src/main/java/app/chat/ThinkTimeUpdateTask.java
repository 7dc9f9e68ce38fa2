/*
 * Records the final think time for a message. It removes the activity's pending runnable from the
 * main handler and stores the time since startTime in the shared holder. It then copies that value
 * onto the message and redraws the last row of the chat list.
 */
package app.chat;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.util.concurrent.atomic.AtomicLong;

import api.ApiClient;

public final class ThinkTimeUpdateTask implements Runnable {
    public final ApiClient owner;
    public final AtomicLong elapsedHolder;
    public final long startTime;
    public final ChatMessage message;

    public ThinkTimeUpdateTask(ApiClient apiClient, AtomicLong elapsedHolder, long startTime, ChatMessage message) {
        this.owner = apiClient;
        this.elapsedHolder = elapsedHolder;
        this.startTime = startTime;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TokenRequestCallback callback = (TokenRequestCallback) this.owner.callback;
        MainActivity activity = callback.activity;
        Runnable pendingRunnable = activity.pendingRunnable;
        // When no pending runnable is set, the removal step is skipped and the time is still
        // recorded.
        if (pendingRunnable != null) {
            activity.mainHandler.removeCallbacks(pendingRunnable);
        }
        // Writing the holder first and reading it back keeps the holder and the message equal;
        // e.g. a start 3000 ms ago stores 3000 in both.
        this.elapsedHolder.set(System.currentTimeMillis() - this.startTime);
        this.message.setThinkTime(this.elapsedHolder.get());
        MainActivity activity2 = callback.activity;
        // The last row is redrawn on the assumption that this message is the newest one in
        // messages.
        activity2.chatAdapter.notifyItemChanged(activity2.messages.size() - 1);
    }
}
