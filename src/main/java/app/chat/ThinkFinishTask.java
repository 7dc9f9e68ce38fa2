/*
 * Runs on the UI thread when the 20-second think timer in DispatchTask gives up. It stores the
 * think text gathered so far on the message and saves it with the response through
 * MainActivity.saveMessage, passing true. It then marks the activity as stopped and cancels its
 * pending work. The activity is reached through the parent task's target, which must be an
 * ApiClient whose callback is a TokenRequestCallback.
 */
package app.chat;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

public final class ThinkFinishTask implements Runnable {
    public final DispatchTask parent;
    public final ChatMessage message;
    public final StringBuilder thinkBuilder;
    public final ChatMessage responseMessage;
    public final List messages;

    public ThinkFinishTask(DispatchTask parent, ChatMessage message, StringBuilder thinkBuilder, ChatMessage responseMessage, ArrayList messages) {
        this.parent = parent;
        this.message = message;
        this.thinkBuilder = thinkBuilder;
        this.responseMessage = responseMessage;
        this.messages = messages;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DispatchTask parent = this.parent;
        ChatMessage chatMessage = this.message;
        // Only the think text is set here; the message's content and think time are left as they
        // were.
        chatMessage.setThinkContent(this.thinkBuilder.toString());
        ApiClient apiClient = (ApiClient) parent.target;
        MainActivity activity = ((TokenRequestCallback) apiClient.callback).activity;
        MainActivity.saveMessage(this.responseMessage, chatMessage, activity, this.messages, true);
        MainActivity activity2 = ((TokenRequestCallback) apiClient.callback).activity;
        // The stopped flag is set before cancelPending is called.
        activity2.stopped = true;
        activity2.cancelPending();
    }
}
