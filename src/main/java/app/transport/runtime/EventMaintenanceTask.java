/*
 * Runs one of two jobs chosen by taskType: type 0 only reads a static field of the alarm-manager
 * broadcast receiver, and every other type runs the DAO's shared clear statement inside a
 * transaction on the app database. The statement is borrowed from its shared holder, executed, and
 * returned in the outer finally, so it goes back even when the transaction throws.
 */
package app.transport.runtime;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.data.AppDatabase;
import app.chat.dao.AppComponent;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventMaintenanceTask implements Runnable {
    public final int taskType;

    public EventMaintenanceTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                int alarmManagerSchedulerBroadcastReceiver = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            default:
                final AppComponent dao = MyApp.database.dao();
                final AppDatabase appDatabase = dao.database;
                // Room's guard against running this blocking write from inside a suspending
                // transaction on the same thread.
                appDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement transactionLock = dao.clearStatement;
                SupportSQLiteStatement transaction = transactionLock.acquire();
                try {
                    // Under write-ahead logging, beginTransaction opens a non-exclusive
                    // transaction, so readers still proceed while the update runs.
                    appDatabase.beginTransaction();
                    try {
                        transaction.executeUpdateDelete();
                        // Marking success before endTransaction is what makes the delete commit;
                        // without it endTransaction rolls it back. The break inside the try still
                        // runs both finally blocks.
                        appDatabase.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                        break;
                    } finally {
                        appDatabase.endTransaction();
                    }
                } finally {
                    // Hands the statement back to the shared holder so later callers can reuse it,
                    // whether or not the update succeeded.
                    transactionLock.release(transaction);
                }
        }
    }
}
