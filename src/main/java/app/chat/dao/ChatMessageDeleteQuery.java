/*
 * Holds one reusable delete statement whose SQL is chosen once, from the queryType given to the
 * constructor, so every later use of an instance runs the same text.
 */
package app.chat.dao;

import com.cyvalia.queen.ai.data.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ChatMessageDeleteQuery extends SharedSQLiteStatement {
    public ChatMessageDeleteQuery(AppDatabase database, final int queryType) {
        super(database);
        this.queryType = queryType;
    }

    // 0 deletes every message, any other value deletes one conversation's messages
    public final int queryType;
    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0: {
                return "DELETE FROM ChatMessage";
            }
            default: {
                // The single placeholder must be bound to the discId before the statement runs;
                // queryType 0 has no placeholder to bind.
                return "DELETE FROM ChatMessage WHERE discId == ?";
            }
        }
    }
}
