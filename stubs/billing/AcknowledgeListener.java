// Stands in for Play Billing's AcknowledgePurchaseResponseListener.
package billing;

public interface AcknowledgeListener {
    void onAcknowledged(BillingResult result);
}
