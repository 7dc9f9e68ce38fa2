// Stands in for Play Billing's PurchasesUpdatedListener: how a buy flow ended, with the purchases
// it made (null when none).
package billing;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onUpdated(BillingResult result, List purchases);
}
