package com.cyvalia.queen.ai.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.chat.dao.AppComponent;

import com.cyvalia.queen.ai.model.ChatMessage;

/**
 * The chat database (file "database", built in MyApp). Room loads AppDatabase_Impl by name.
 */
@Database(entities = {ChatMessage.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    /** The ChatMessage DAO. */
    public abstract AppComponent dao();
}
