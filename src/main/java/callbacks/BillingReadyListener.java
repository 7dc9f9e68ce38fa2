package callbacks;

import billing.BillingClientImpl;

/**
 * Told by PurchaseManager once the billing client is connected; the screens start their queries
 * here.
 */
public interface BillingReadyListener {
    void onReady(BillingClientImpl client);
}
