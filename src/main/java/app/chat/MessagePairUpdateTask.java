/*
 * Saves a user/bot message pair through MainActivity.saveMessage, always passing true as the last
 * flag. It reaches the activity through the owner ApiClient's callback, which must be a
 * TokenRequestCallback or the cast fails. Kind 0 only saves the pair. Any other kind also sets the
 * send button state to false once the save call returns.
 */
package app.chat;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

public final class MessagePairUpdateTask implements Runnable {
    public final int kind;
    public final ApiClient owner;
    public final ChatMessage userMessage;
    public final ChatMessage botMessage;
    public final List messages;

    public MessagePairUpdateTask(ApiClient apiClient, ChatMessage userMessage, ChatMessage botMessage, ArrayList messages, int kind) {
        this.kind = kind;
        this.owner = apiClient;
        this.userMessage = userMessage;
        this.botMessage = botMessage;
        this.messages = messages;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                TokenRequestCallback callback = (TokenRequestCallback) this.owner.callback;
                MainActivity.saveMessage(this.userMessage, this.botMessage, callback.activity, this.messages, true);
                return;
            }
            default: {
                TokenRequestCallback callback = (TokenRequestCallback) this.owner.callback;
                MainActivity.saveMessage(this.userMessage, this.botMessage, callback.activity, this.messages, true);
                // This runs after saveMessage returns, so the button state changes only after the
                // pair has been handed over.
                callback.activity.setSendButtonState(false);
                return;
            }
        }
    }
}
