/*
 * Forwards each measurement event that has a non-null origin and whose name is not in
 * ReservedEvents.names. It packs the name, the timestamp and the original params into one bundle.
 * That bundle is dispatched with code 3 through the scheduler held by the EventLogger.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class UnfilteredEventListener implements AppMeasurementSdk.OnEventListener {

    public final EventLogger logger;

    public UnfilteredEventListener(EventLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        // Both checks run before any bundle is built, so skipped events cost nothing further.
        if (origin == null || ReservedEvents.names.contains(name)) return;

        Bundle payload = new Bundle();
        payload.putString("name", name);
        payload.putLong("timestampInMillis", timestampMillis);
        payload.putBundle("params", params);
        this.logger.logger.dispatch(3, payload);
    }
}
