// Stands in for Play Integrity's internal service connection: requests run on its own background thread.
package integrityservice;

import android.os.Handler;
import android.os.HandlerThread;

public final class ServiceHandle {
    public Handler handler;

    public synchronized Handler getHandler() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("IntegrityService");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }
}
