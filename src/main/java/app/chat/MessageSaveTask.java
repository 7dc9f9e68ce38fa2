/*
 * Saves one exchange for MainActivity. It stamps the message with the current time and error flag,
 * inserts the reply first if it has no id yet, inserts the message, and then posts a
 * MessageReplyTask to the UI thread. If a list of messages to drop was given, they are deleted
 * afterwards in a single transaction.
 */
package app.chat;

import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.dao.AppComponent;
import app.chat.dao.ChatMessageDeleteAdapter;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

public final class MessageSaveTask implements Runnable {
    public final MainActivity activity;
    public final ChatMessage message;
    public final boolean error;
    public final ChatMessage reply;
    public final java.util.List toDelete;

    public MessageSaveTask(ChatMessage message, ChatMessage reply, MainActivity activity, java.util.List toDelete, boolean error) {
        this.activity = activity;
        this.message = message;
        this.error = error;
        this.reply = reply;
        this.toDelete = toDelete;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.getClass();
        long time = System.currentTimeMillis();
        ChatMessage message = this.message;
        message.setTimestamp(time);
        message.setError(this.error);
        ChatMessage reply = this.reply;
        // An id of 0 marks a reply that is not stored yet. newChat is read before insert assigns
        // an id and is then passed to MessageReplyTask. If the reply's content is empty, the
        // message's content becomes its label.
        boolean newChat = reply.getId() == 0;
        if (reply.getId() == 0) {
            if (TextUtils.isEmpty(reply.getContent())) {
                reply.setLabel(message.getContent());
            }
            reply.setId(MyApp.database.dao().insert(reply));
        }
        // The row id returned by insert is written back onto the message, so the object matches
        // its stored row.
        message.setId(MyApp.database.dao().insert(message));
        activity.runOnUiThread(new MessageReplyTask(activity, newChat, reply));
        java.util.List toDelete = this.toDelete;
        if (toDelete != null) {
            // Delete the removed messages in one transaction
            AppComponent dao = MyApp.database.dao();
            AppDatabase db = dao.database;
            db.assertNotSuspendingTransaction();
            db.beginTransaction();
            try {
                ChatMessageDeleteAdapter deleteAdapter = dao.deleteAdapter;
                deleteAdapter.getClass();
                SupportSQLiteStatement statement = deleteAdapter.acquire();
                try {
                    // Each item is bound to the one reused delete statement and executed; the
                    // statement is released even if a delete throws.
                    for (Object item : toDelete) {
                        deleteAdapter.bind(statement, item);
                        statement.executeUpdateDelete();
                    }
                } finally {
                    deleteAdapter.release(statement);
                }
                // The transaction is marked successful only if every delete ran without throwing;
                // otherwise endTransaction rolls all of them back.
                db.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
