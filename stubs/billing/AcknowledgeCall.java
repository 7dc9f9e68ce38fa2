// Stands in for Play Billing's acknowledge call to the store: the store marks the purchase with
// that token acknowledged and the answer goes to the app's listener.
package billing;

import java.util.concurrent.Callable;

import runnables.MultiTaskCallback;

public final class AcknowledgeCall implements Callable {
    public final BillingClientImpl client;
    public final ParamsBuilder params;
    public final MultiTaskCallback callback;

    public AcknowledgeCall(BillingClientImpl client, ParamsBuilder params, MultiTaskCallback callback, int kind) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Object call() {
        callback.complete(client.acknowledge(params.value) ? BillingResults.OK : BillingResults.ERROR);
        return null;
    }
}
