// Stands in for Play Review's internal result receiver of the review dialog; only reached after a successful review request, which the stand-in store never gives.
package playreview;

import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewResultReceiver extends ResultReceiver {
    public ReviewResultReceiver(Handler handler, TaskCompletionSource source) {
        super(handler);
    }
}
