package fetch;

import android.os.Handler;
import android.os.Looper;

import review.ReviewClient;

/**
 * Holder for two unrelated callers, chosen by kind: 13 is InitActivity's view binding (first = the
 * ConstraintLayout root, second = the continue AppCompatButton); the review role wraps the review
 * client for ResponseCompletionTask, with the main-thread handler the review result comes back on.
 */
public final class RetryScheduler {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object delegate;
    public final Handler handler;

    public RetryScheduler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.delegate = null;
        this.handler = null;
    }

    public RetryScheduler(ReviewClient reviewClient) {
        this.kind = 0;
        this.first = null;
        this.second = null;
        this.delegate = reviewClient;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
