// Stand-in for Glide's SingleRequest private state, reached by no job of the app; compile-only.
package request;

public class SingleRequest {
    public Object lock;
    public int status;

    public boolean isComplete() {
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void begin() {
    }

    public void clear() {
    }
}
