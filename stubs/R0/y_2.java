// Stands in for Play Billing's buy-intent call for stores without extra params (minified name);
// it answers like z_2.
package R0;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class y_2 implements Callable {
    public y_2(b_2 client, String productId, String productType, int apiVersion) {
    }

    @Override
    public Object call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        return answer;
    }
}
