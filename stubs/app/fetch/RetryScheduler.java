// Stands in for a Crashlytics internal (read by Dispatcher.then) that no job of the app reaches; compile-only.
package app.fetch;

public final class RetryScheduler {
    public Object controller;
}
