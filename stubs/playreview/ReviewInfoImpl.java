// Stands in for Play Review's internal ReviewInfo; only a successful review request yields one, which the stand-in store never gives.
package playreview;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

public abstract class ReviewInfoImpl extends ReviewInfo {
    public boolean skipFlow;
    public PendingIntent confirmationIntent;
}
