// Stands in for Play Billing's PurchasesResponseListener: the purchases a query found.
package components;

import java.util.List;

public interface ListListener {
    void onEvents(List purchases);
}
