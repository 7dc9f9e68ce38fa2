// Stand-in for a kotlinx-coroutines dispatcher that no job of the app reaches; compile-only.
package coroutines;

public abstract class TaskDispatcher {
    public abstract boolean needsDispatch();

    public abstract void dispatch(Object context, Runnable block);
}
