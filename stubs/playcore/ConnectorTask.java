// Stands in for Play Core's internal service-connector task; only reached with a review service, which the stand-in client never has.
package playcore;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectorTask implements Runnable {
    public ConnectorTask(ServiceConnector connector, TaskCompletionSource source, TaskCompletionSource resultSource, Runnable request) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
