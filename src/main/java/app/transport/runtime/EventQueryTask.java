/*
 * Produces a read result from the event store for one transport context, with taskType choosing
 * the query. Type 0 answers whether any event row exists for the context and returns a Boolean.
 * Every other type hands a StoreQuery built with code 3 to the store's inTransaction and returns
 * its result as an Iterable. Both paths cast the delivery's store to EventDatabase, so they depend
 * on that concrete store.
 */
package app.transport.runtime;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eventstore.EventDatabase;
import locking.DataProducer;
import queries.StoreQuery;
import transport.TransportContext;

public final class EventQueryTask implements DataProducer {
    public final int taskType;
    public final EventDelivery backend;
    public final TransportContext transportContext;

    public EventQueryTask(EventDelivery eventDelivery, TransportContext transportContext, int taskType) {
        this.taskType = taskType;
        this.backend = eventDelivery;
        this.transportContext = transportContext;
    }

    @Override
    public final Object produce() {
        switch (taskType) {
            default:
                EventDatabase eventStore = (EventDatabase) this.backend.store;
                // Fails fast with a NullPointerException when the store is null, before the query
                // is built.
                eventStore.getClass();
                StoreQuery storeQuery = new StoreQuery(3, eventStore, this.transportContext);
                return (Iterable) eventStore.inTransaction(storeQuery);
            case 0:
                TransportContext transportContext = this.transportContext;
                EventDatabase eventStore2 = (EventDatabase) this.backend.store;
                SQLiteDatabase sQLiteDatabase = eventStore2.getDatabase();
                sQLiteDatabase.beginTransaction();
                try {
                    Long contextId = EventDatabase.getContextId(sQLiteDatabase, transportContext);
                    Boolean hasEvents;
                    // No context row means the context was never stored, so it can have no events
                    // and the events query is skipped.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        SQLiteDatabase eventStoreInstance = eventStore2.getDatabase();
                        // LIMIT 1 stops at the first match, so moveToNext is true exactly when at
                        // least one event exists for this context id.
                        Cursor cursor = eventStoreInstance.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            boolean boolValue = cursor.moveToNext();
                            hasEvents = Boolean.valueOf(boolValue);
                        } finally {
                            cursor.close();
                        }
                    }
                    // Success is marked before returning so the finally block's endTransaction
                    // commits instead of rolling back the context lookup.
                    sQLiteDatabase.setTransactionSuccessful();
                    return hasEvents;
                } finally {
                    sQLiteDatabase.endTransaction();
                }
        }
    }
}
