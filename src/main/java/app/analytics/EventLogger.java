/*
 * Holds the scheduler that UnfilteredEventListener dispatches its event bundles through.
 */
package app.analytics;

import fetch.RetryScheduler;

public final class EventLogger {
    public RetryScheduler logger;
}
