// Stands in for Play Billing's wrapper around the app's acknowledge listener (a
// billing.AcknowledgeListener): it passes the store's answer on. The early exits of the
// acknowledge path and its timeout end it through complete(), without an answer.
package runnables;

import billing.AcknowledgeListener;
import billing.BillingResult;
import billing.BillingResults;

public final class MultiTaskCallback {
    public final int kind;
    public final Object listener;

    public MultiTaskCallback(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    public void complete(BillingResult result) {
        ((AcknowledgeListener) listener).onAcknowledged(result);
    }

    // the acknowledge did not reach the store (the client logged why)
    public void complete() {
        complete(BillingResults.ERROR);
    }
}
