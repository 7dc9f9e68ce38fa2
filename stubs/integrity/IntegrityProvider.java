// Stands in for Play Integrity's internal integrity manager, which holds the service client.
package integrity;

import android.content.Context;

public final class IntegrityProvider {
    public final IntegrityClient client;

    public IntegrityProvider(Context context) {
        this.client = new IntegrityClient(context);
    }
}
