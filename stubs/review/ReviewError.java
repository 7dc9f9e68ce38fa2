// Stands in for Play Review's review exception (an ApiException carrying the review error status).
package review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ReviewError extends ApiException {
    public ReviewError(Status status) {
        super(status);
    }
}
