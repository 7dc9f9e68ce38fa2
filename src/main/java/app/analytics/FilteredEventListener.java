/*
 * Forwards only those measurement events whose names are in the config's set. Each one is sent as
 * a fresh bundle, holding the event name under "events", through the config's scheduler with code
 * 2. Origin, params and timestamp are not forwarded.
 */
package app.analytics;

import collect.NameSet;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjp;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {

    public final FilteredEventConfig config;

    public FilteredEventListener(FilteredEventConfig config) {
        this.config = config;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        FilteredEventConfig config = this.config;
        // Names missing from the set are dropped, so an empty set forwards nothing.
        if (!config.eventNames.contains(name)) return;

        Bundle payload = new Bundle();
        NameSet reservedNames = ReservedEvents.names;
        // If this lookup returns null, the raw event name is sent instead.
        String mappedName = zzjp.zza(name);
        payload.putString("events", mappedName == null ? name : mappedName);
        config.logger.dispatch(2, payload);
    }
}
