// Stand-in for a play-services-tasks internal task, reached by no job of the app; compile-only.
package tasks;

public final class TaskImpl {
    public void setResult(Object result) {
    }

    public void setException(Exception exception) {
    }

    public void setCanceled() {
    }
}
