/*
 * Serves two roles through one set of untyped fields. Built with an EventDelivery, it is a
 * DataProducer that counts a failed attempt for a batch of events, purges events that reached the
 * attempt ceiling, and records the context's next retry time. Built with a SchedulerExecutor, it
 * is a ScheduledTaskFactory that wraps a Runnable (type 1) or a Callable (any other type) with an
 * ApiClient and schedules it after delay in the given TimeUnit. What backend, events and extra
 * hold depends on the constructor used, and calling the other role's method fails with a
 * ClassCastException.
 */
package app.transport.runtime;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import concurrent.ScheduledRunnable;
import concurrent.ScheduledTaskFactory;
import concurrent.SchedulerExecutor;
import eventstore.EventDatabase;
import eventstore.RetryScheduleEvent;
import locking.DataProducer;
import metrics.DropReason;
import scheduling.ScheduledCallable;
import tasks.ApiClient;
import transport.TransportContext;

public final class EventRetryTask implements DataProducer, ScheduledTaskFactory {
    public final int taskType;
    public final Object backend;
    public final Object events;
    public final Object extra;
    public final long delay;

    /**
     * Fixes taskType at 0; extra holds the transport context and delay is in milliseconds, later
     * added to the delivery clock's current time.
     */
    public EventRetryTask(final EventDelivery eventDelivery, final Iterable iterable, final TransportContext transportContext, final long delayMillis) {
        this.taskType = 0;
        this.backend = eventDelivery;
        this.events = iterable;
        this.extra = transportContext;
        this.delay = delayMillis;
    }

    /**
     * Here extra holds the TimeUnit that schedule applies to delay.
     */
    public EventRetryTask(final SchedulerExecutor executor, final Object task, final long delay, final TimeUnit unit, final int taskType) {
        this.taskType = taskType;
        this.backend = executor;
        this.events = task;
        this.delay = delay;
        this.extra = unit;
    }

    @Override
    public ScheduledFuture schedule(final ApiClient apiClient) {
        switch (taskType) {
            case 1: {
                final SchedulerExecutor executor = (SchedulerExecutor) this.backend;
                executor.getClass();
                final ScheduledRunnable scheduledRunnable = new ScheduledRunnable(executor, (Runnable) events, apiClient, 1);
                return executor.scheduledExecutor.schedule(scheduledRunnable, delay, (TimeUnit) extra);
            }
            default: {
                final SchedulerExecutor executor = (SchedulerExecutor) this.backend;
                executor.getClass();
                final ScheduledCallable scheduledCallable = new ScheduledCallable(executor, (Callable) events, apiClient, 2);
                return executor.scheduledExecutor.schedule(scheduledCallable, delay, (TimeUnit) extra);
            }
        }
    }

    @Override
    public final Object produce() {
        final EventDelivery eventDelivery = (EventDelivery) this.backend;
        final EventDatabase eventStore = (EventDatabase) eventDelivery.store;
        eventStore.getClass();
        final Iterable iterable = (Iterable) this.events;
        // An empty batch skips the attempt update and the purge, but the retry time below is still
        // recorded.
        if (iterable.iterator().hasNext()) {
            final String w = EventDatabase.toIdList(iterable);
            final SQLiteDatabase c = eventStore.getDatabase();
            c.beginTransaction();
            try {
                // The id list is concatenated into the statement, raising num_attempts by one for
                // each listed event.
                c.compileStatement("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + w).execute();
                // Counts per transport name before deleting, across all stored events rather than
                // only this batch, so drop metrics can be recorded. For example, three events of
                // one transport at 16 attempts give recordDropped(3, MAX_RETRIES_REACHED, that
                // name).
                final Cursor rawQuery = c.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", (String[]) null);
                try {
                    while (rawQuery.moveToNext()) {
                        eventStore.recordDropped(rawQuery.getInt(0), DropReason.MAX_RETRIES_REACHED, rawQuery.getString(1));
                    }
                }
                finally {
                    rawQuery.close();
                }
                // Uses the same threshold of 16 as the count above and runs in the same
                // transaction, so the deleted rows match the recorded drops.
                c.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                c.setTransactionSuccessful();
            }
            finally {
                c.endTransaction();
            }
        }
        // The next retry time is clock.now() plus delay; with now at 1,000,000 and delay 30,000 it
        // is 1,030,000. This runs in its own transaction after the first one has committed.
        eventStore.inTransaction(new RetryScheduleEvent(delay + ((EventDelivery) this.backend).clock.now(), (TransportContext) this.extra));
        // The producer yields no value; its effect is in the store.
        return null;
    }
}
