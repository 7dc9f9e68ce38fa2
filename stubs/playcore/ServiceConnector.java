// Stands in for Play Core's internal service connector; the stand-in review client never has one.
package playcore;

import android.os.Handler;

public final class ServiceConnector {
    private ServiceConnector() {
    }

    public Handler getHandler() {
        throw new UnsupportedOperationException();
    }
}
