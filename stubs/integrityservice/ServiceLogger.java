// Stands in for Play Integrity's internal logger.
package integrityservice;

import android.util.Log;

import java.util.Locale;

public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", this.tag + " : " + (args.length > 0 ? String.format(Locale.US, message, args) : message));
        }
    }
}
