package app.chat.dao;

import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.model.ChatMessage;

import adapter.RetryScheduler;

import statement.Transaction;

public final class ChatMessageDeleteAdapter extends RetryScheduler {
    public ChatMessageDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ChatMessage` WHERE `id` = ?";
    }

    public final void bind(Transaction statement, final Object entity) {
        final ChatMessage tmpEntity = (ChatMessage) entity;
        // Rows are matched by id alone; every other field of the entity is ignored.
        statement.bindLong(1, tmpEntity.getId());
    }
}
