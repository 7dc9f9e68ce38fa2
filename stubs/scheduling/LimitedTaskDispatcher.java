// Stand-in for a kotlinx-coroutines limited dispatcher that no job of the app reaches; compile-only.
package scheduling;

import coroutines.TaskDispatcher;

public final class LimitedTaskDispatcher {
    public TaskDispatcher dispatcher;

    public Runnable nextTask() {
        return null;
    }
}
