package app.chat.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;

/**
 * The ChatMessage DAO over the adapters of this package. Each write runs in its own transaction,
 * off the main thread (Room refuses the main thread). The list queries and the batch delete are
 * written out where they are used (ChatLoadTask, MessageSaveTask, EventMaintenanceTask).
 */
public final class AppComponent {
    public final AppDatabase database;
    public final ChatMessageInsertAdapter insertAdapter;
    public final ChatMessageUpdateAdapter updateAdapter;
    public final ChatMessageDeleteAdapter deleteAdapter;
    // "DELETE FROM ChatMessage"
    public final ChatMessageDeleteQuery clearStatement;
    // "DELETE FROM ChatMessage WHERE discId == ?"
    public final ChatMessageDeleteQuery deleteChatStatement;

    public AppComponent(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new ChatMessageInsertAdapter(this, database);
        this.updateAdapter = new ChatMessageUpdateAdapter(this, database);
        this.deleteAdapter = new ChatMessageDeleteAdapter(database);
        this.clearStatement = new ChatMessageDeleteQuery(database, 0);
        this.deleteChatStatement = new ChatMessageDeleteQuery(database, 1);
    }

    /** Inserts or replaces the row and returns its id (a new one when the message's id is 0). */
    public final long insert(ChatMessage message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(message);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** Writes every column of the row with the message's id. */
    public final void update(ChatMessage message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes every message of one chat. */
    public final void deleteByDisc(long discId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteChatStatement.acquire();
        statement.bindLong(1, discId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteChatStatement.release(statement);
        }
    }

    /** The model column holds the Model's name. */
    public static String modelToString(AppComponent dao, Model model) {
        return model.name();
    }

    public static Model toModel(String value) {
        return Model.valueOf(value);
    }
}
