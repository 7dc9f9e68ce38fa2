// Stands in for a merged Play Billing class (minified name): kind 17 is the
// ProductDetailsParams.Builder of the launch flow; the client's event logger is another kind.
package M0;

import android.util.Log;

public class d_2 {
    public final int kind;
    // ProductDetails, offer token (kind 17)
    public Object g;
    public Object h_2;

    public d_2(int kind, boolean flag) {
        this.kind = kind;
    }

    // logs a billing event
    public void n(Object event) {
        Log.d("BillingClient", String.valueOf(event));
    }

    public void log(Object event) {
        n(event);
    }
}
