// Stands in for Play Billing's PurchasesResponseListener under the name the premium screen uses;
// the client answers every purchases query through ListListener.onEvents.
package billing;

import components.ListListener;

import java.util.List;

public interface PurchasesListener extends ListListener {
    void onResult(List purchases);

    @Override
    default void onEvents(List purchases) {
        onResult(purchases);
    }

    // the form the library's own timeout uses (DispatchRunnable 7)
    default void onResult(BillingResult result, List purchases) {
        onResult(purchases);
    }
}
