// Stand-in for a datatransport SQLite event store (not served) that no job of the app reaches; compile-only.
package persistence;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import metrics.DropReason;
import transport.TransportContext;

public final class EventStore {
    public RetentionPolicy retention;

    public static String idsClause(Iterable ids) {
        return null;
    }

    public ArrayList queryEvents(SQLiteDatabase db, TransportContext context, int limit) {
        return null;
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }

    public void markFailed(int count, DropReason reason, String name) {
    }
}
