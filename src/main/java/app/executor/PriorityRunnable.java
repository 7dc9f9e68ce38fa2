/*
 * Wraps a task for running on a worker thread, with behaviour chosen by an integer code fixed at
 * construction. Codes 0 and 2 change the current thread's Android priority before running the
 * task. Any code other than 0, 1 or 2, negative ones included, catches exceptions from the task
 * and logs them instead of letting them propagate.
 */
package app.executor;

import android.os.Process;

import logging.Logger;

public final class PriorityRunnable implements Runnable {

    public final Runnable task;
    public final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.priority = priority;
        this.task = task;
    }

    // 0: default thread priority, 1: plain run, 2: background priority, other: failures are logged
    @Override
    public final void run() {
        switch (this.priority) {
            case 0:
                // setThreadPriority changes the calling thread and is not restored after the task,
                // so later work on the same thread keeps this priority.
                Process.setThreadPriority(0);
                this.task.run();
                return;
            case 1:
                this.task.run();
                return;
            case 2:
                Process.setThreadPriority(10);
                this.task.run();
                return;
            default:
                try {
                    this.task.run();
                } catch (Exception e) {
                    Logger.error("Executor", "Background execution failure.", e);
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.priority) {
            case 1:
                return this.task.toString();
            default:
                return super.toString();
        }
    }
}
