// Stands in for Play Billing's buy-intent call to the store (minified name). The store takes the
// request; its dialog is ProxyBillingActivity, which the caller starts next.
package R0;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class z_2 implements Callable {
    public z_2(b_2 client, int apiVersion, String productId, String productType, e_2 params, Bundle extras) {
    }

    @Override
    public Object call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        return answer;
    }
}
