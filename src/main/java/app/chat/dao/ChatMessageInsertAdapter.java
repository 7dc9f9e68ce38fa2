/*
 * Writes a ChatMessage into the ChatMessage table with INSERT OR REPLACE, binding each of the
 * sixteen entity fields to its placeholder in column order. Nullable strings become SQL NULL,
 * booleans become 0 or 1, and a non-null model is stored as the string that
 * AppComponent.modelToString returns for it through the converter this adapter holds.
 */
package app.chat.dao;

import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.model.ChatMessage;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageInsertAdapter extends EntityInsertionAdapter {
    /**
     * Passed to modelToString for the model column; it is used only when a message has a non-null
     * model.
     */
    public final AppComponent converter;
    public ChatMessageInsertAdapter(AppComponent converter, AppDatabase database) {
        super(database);
        this.converter = converter;
        Intrinsics.checkNotNullParameter(database, "database");
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a message with id 0 is written with no id
        // value, while a message with id 42 replaces any existing row whose id is 42.
        return "INSERT OR REPLACE INTO `ChatMessage` (`id`,`discId`,`model`,`content`,`thinkContent`,`thinkTime`,`path`,`url`,`type`,`label`,`formUser`,`timestamp`,`ignore`,`error`,`limitRequest`,`approved`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder indices here must follow the column list in createQuery; shifting one would
     * write values into the wrong columns.
     */
    public final void bind(SupportSQLiteStatement statement, final Object entity) {
        final ChatMessage tmpEntity = (ChatMessage) entity;
        statement.bindLong(1, tmpEntity.getId());
        statement.bindLong(2, tmpEntity.getDiscId());
        if (tmpEntity.getModel() == null) {
            statement.bindNull(3);
        } else {
            final String tmp_model = AppComponent.modelToString(converter, tmpEntity.getModel());
            statement.bindString(3, tmp_model);
        }
        if (tmpEntity.getContent() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, tmpEntity.getContent());
        }
        if (tmpEntity.getThinkContent() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tmpEntity.getThinkContent());
        }
        statement.bindLong(6, tmpEntity.getThinkTime());
        if (tmpEntity.getPath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, tmpEntity.getPath());
        }
        if (tmpEntity.getUrl() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, tmpEntity.getUrl());
        }
        if (tmpEntity.getType() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, tmpEntity.getType());
        }
        if (tmpEntity.getLabel() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, tmpEntity.getLabel());
        }
        // Non-null booleans map true to 1 and false to 0; for example, isFormUser true binds 1 at
        // index 11.
        final int _tmp = tmpEntity.isFormUser() ? 1 : 0;
        statement.bindLong(11, _tmp);
        statement.bindLong(12, tmpEntity.getTimestamp());
        final int _tmp_1 = tmpEntity.isIgnore() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = tmpEntity.isError() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3 = tmpEntity.isLimitRequest() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        // Nullable boolean: stored as NULL, 0 or 1
        final Integer _tmpApproved;
        if (tmpEntity.getApproved() == null) {
            _tmpApproved = null;
        } else {
            _tmpApproved = tmpEntity.getApproved() ? 1 : 0;
        }
        if (_tmpApproved == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, _tmpApproved);
        }
    }
}
