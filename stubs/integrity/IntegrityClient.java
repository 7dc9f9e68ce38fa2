// Stands in for Play Integrity's internal service client: the integrity service it talks to is the local one in integrityservice.
package integrity;

import android.content.Context;

import integrityservice.ServiceHandle;
import integrityservice.ServiceLogger;

public final class IntegrityClient {
    public final Context context;
    public final ServiceHandle serviceHandle;
    public final ServiceLogger logger;

    public IntegrityClient(Context context) {
        this.context = context;
        this.logger = new ServiceLogger("IntegrityService");
        this.serviceHandle = new ServiceHandle();
    }
}
