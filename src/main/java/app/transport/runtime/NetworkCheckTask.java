/*
 * Runs one upload attempt for a transport context. Under the store's execution lock it first runs
 * a SchedulerTask, then uploads directly when there is a connected active network, and otherwise
 * runs a ChatMenuAction under the lock with the current attempt number. A TransientException from
 * anything in the try reschedules the context with the attempt number raised by one. The
 * completion Runnable runs on every path, including failures.
 */
package app.transport.runtime;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

import app.chat.ui.ChatMenuAction;
import eventstore.EventDatabase;
import eventstore.EventStorage;
import locking.ExecutionLock;
import locking.TransientException;
import transport.TransportContext;

public final class NetworkCheckTask implements Runnable {
    public final EventDelivery backend;
    public final TransportContext transportContext;
    public final int attemptNumber;
    public final Runnable completion;

    public NetworkCheckTask(EventDelivery eventDelivery, TransportContext transportContext, int attemptNumber, Runnable runnable) {
        this.backend = eventDelivery;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.completion = runnable;
    }

    @Override
    public final void run() {
        TransportContext transportContext = this.transportContext;
        int attempt = this.attemptNumber;
        Runnable runnable = this.completion;
        EventDelivery eventDelivery = this.backend;
        ExecutionLock executionLock = eventDelivery.guard;
        try {
            EventStorage eventStorage = eventDelivery.store;
            Objects.requireNonNull(eventStorage);
            SchedulerTask schedulerTask = new SchedulerTask(1, eventStorage);
            ((EventDatabase) executionLock).runLocked(schedulerTask);
            // "connectivity" is the system connectivity service; getActiveNetworkInfo returns null
            // when there is no default network, which the check below treats as offline.
            NetworkInfo networkInfo = ((ConnectivityManager) eventDelivery.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                EventDelivery eventDeliveryInstance = eventDelivery;
                TransportContext transportContextInstance = transportContext;
                int attemptInstance = attempt;
                eventDeliveryInstance.upload(transportContextInstance, attemptInstance);
            } else {
                ChatMenuAction chatMenuAction = new ChatMenuAction(attempt, eventDelivery, transportContext);
                ((EventDatabase) executionLock).runLocked(chatMenuAction);
            }
        } catch (TransientException unused) {
            // The retry uses the next attempt number; for example, a failed attempt 2 is
            // rescheduled as attempt 3.
            eventDelivery.retryScheduler.schedule(transportContext, attempt + 1, false);
        } finally {
            // In finally, so the completion runs even when an exception other than
            // TransientException leaves run.
            runnable.run();
        }
    }
}
