// Stand-in for a sequential-executor internal that no job of the app reaches; compile-only.
package executors;

public final class SequentialExecutor {
    public void scheduleNext() {
    }
}
