/*
 * Supplies AppDatabase with its SQLite open helper, its invalidation tracker and its DAO. The open
 * helper's delegate creates or drops the single table. On each open it stores the connection,
 * rejects a mismatched schema and only then starts change tracking. clearAllTables empties the
 * table in a transaction and afterwards reclaims disk space. dao hands out one AppComponent,
 * created on first use.
 */
package com.cyvalia.queen.ai.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.dao.AppComponent;
import app.fetch.Dispatcher;

import java.util.HashMap;

/**
 * What Room's compiler would generate for AppDatabase, written by hand: it creates table
 * ChatMessage and checks it with Dispatcher.validateChatMessage each time the database opens.
 */
public final class AppDatabase_Impl extends AppDatabase {
    // Room keeps this in room_master_table; a different hash means another schema.
    public static final String IDENTITY_HASH = "5b0c3e1f7a2d4e6b8c9d0a1b2c3d4e5f";
    /**
     * The column list has to match what Dispatcher.validateChatMessage expects, or onOpen throws.
     * IF NOT EXISTS makes running it again harmless.
     */
    public static final String CREATE_CHAT_MESSAGE = "CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `discId` INTEGER NOT NULL, `model` TEXT, `content` TEXT, `thinkContent` TEXT, `thinkTime` INTEGER NOT NULL, `path` TEXT, `url` TEXT, `type` TEXT, `label` TEXT, `formUser` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `ignore` INTEGER NOT NULL, `error` INTEGER NOT NULL, `limitRequest` INTEGER NOT NULL, `approved` INTEGER)";

    /**
     * volatile lets the unlocked first check in dao see a fully built instance.
     */
    private volatile AppComponent dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version and equals the version in AppDatabase's @Database
        // annotation.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_CHAT_MESSAGE);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored in RoomDatabase's field before validation and tracking
                // use it.
                mDatabase = db;
                // The table must match the entity on every open, not only after a migration.
                RoomOpenHelper.ValidationResult result = onValidateSchema(db);
                if (!result.isValid) {
                    throw new IllegalStateException("Invalid schema: " + result.expectedFoundMsg);
                }
                // Tracking starts only after validation passes, so observers never run against a
                // mismatched table.
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return Dispatcher.validateChatMessage(db);
            }
        };
        // The same hash is given as both the identity hash and the legacy hash, so this is the
        // only stored hash that is accepted.
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; only ChatMessage is tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "ChatMessage");
    }

    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `ChatMessage`");
            setTransactionSuccessful();
        } finally {
            // Because this runs in finally, the checkpoint and vacuum happen even if the delete
            // failed.
            endTransaction();
            // The FULL checkpoint moves write-ahead-log pages back into the main file before the
            // vacuum.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If a caller's outer transaction is still
            // open, it is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppComponent dao() {
        // Double-checked locking: the unlocked check keeps later calls cheap, and the check under
        // the lock keeps two racing threads from creating two DAOs.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new AppComponent(this);
                }
            }
        }
        return dao;
    }
}
