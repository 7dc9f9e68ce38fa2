// Stand-in for a play-services-tasks internal completion listener, reached by no job of the app; compile-only.
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskListener {
    void onComplete(Task task);
}
