package app.chat;

import android.os.AsyncTask;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

/**
 * The UI step after MessageSaveTask stored a pair. The rows are rebound, since a bot row shows its
 * label and reactions only once it has an id. A newly stored user message may start a chat, so
 * the drawer history is then reloaded with that chat selected.
 */
public final class MessageReplyTask implements Runnable {
    public final MainActivity activity;
    public final boolean newChat;
    public final ChatMessage userMessage;

    public MessageReplyTask(MainActivity activity, boolean newChat, ChatMessage userMessage) {
        this.activity = activity;
        this.newChat = newChat;
        this.userMessage = userMessage;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.chatAdapter.notifyDataSetChanged();
        if (this.newChat) {
            activity.modelAdapter.selected = this.userMessage;
            AsyncTask.execute(new ChatLoadTask(activity, 5));
        }
    }
}
