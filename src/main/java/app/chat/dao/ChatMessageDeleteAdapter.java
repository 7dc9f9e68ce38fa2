/*
 * Deletes one ChatMessage row by its id. The query has a single placeholder, and bind fills it
 * from the entity's id, so no other field of the passed object affects which row is removed.
 */
package app.chat.dao;

import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.model.ChatMessage;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatMessageDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public ChatMessageDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ChatMessage` WHERE `id` = ?";
    }

    public final void bind(SupportSQLiteStatement statement, final Object entity) {
        final ChatMessage tmpEntity = (ChatMessage) entity;
        statement.bindLong(1, tmpEntity.getId());
    }
}
