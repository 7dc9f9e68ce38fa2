// Stands in for Play Integrity's internal lazy provider of the integrity manager.
package integrityservice;

import android.content.Context;

import integrity.IntegrityProvider;

public final class ProviderSource {
    public final Context context;
    public IntegrityProvider value;

    public ProviderSource(Context context) {
        this.context = context;
    }

    public synchronized Object get() {
        if (this.value == null) {
            this.value = new IntegrityProvider(this.context);
        }
        return this.value;
    }
}
