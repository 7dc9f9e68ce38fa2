/*
 * Pairs the set of allowed event names with the scheduler that FilteredEventListener dispatches
 * through.
 */
package app.analytics;

import fetch.RetryScheduler;

import java.util.HashSet;

public final class FilteredEventConfig {
    public HashSet eventNames;
    public RetryScheduler logger;
}
