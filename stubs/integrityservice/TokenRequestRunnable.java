// Stands in for Play Integrity's internal request task, run on the service handle's thread; a failing call fails the task.
package integrityservice;

import com.google.android.gms.tasks.TaskCompletionSource;

import integrity.IntegrityError;
import integrity.TokenRequestCallback;

public final class TokenRequestRunnable implements Runnable {
    public final ServiceHandle serviceHandle;
    public final TaskCompletionSource source;
    public final TaskCompletionSource resultSource;
    public final TokenRequestCallback callback;

    public TokenRequestRunnable(ServiceHandle serviceHandle, TaskCompletionSource source, TaskCompletionSource resultSource, TokenRequestCallback callback) {
        this.serviceHandle = serviceHandle;
        this.source = source;
        this.resultSource = resultSource;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            this.callback.request();
        } catch (RuntimeException e) {
            // -100: internal error
            this.source.trySetException(new IntegrityError(-100, e));
        }
    }
}
