// Stands in for Play Review's internal remote request task; only reached with a review service, which the stand-in client never has.
package review;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewRequestTask implements Runnable {
    public ReviewRequestTask(ReviewClient client, TaskCompletionSource source, TaskCompletionSource resultSource) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
