// Stands in for Play Review's internal review client (not served in a form the inlined request in ResponseCompletionTask can reach).
package review;

import android.content.Context;

import playcore.PlayLogger;
import playcore.ServiceConnector;

/**
 * Behaves as a device whose store can't review: there is no review service to connect to, so
 * service stays null and the request fails with the store-not-found error.
 */
public final class ReviewClient {
    public static final PlayLogger LOG = new PlayLogger("ReviewService");

    public final String packageName;
    public final ServiceConnector service;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
        this.service = null;
    }
}
