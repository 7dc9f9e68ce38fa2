// Stands in for Play Billing's builder of logged events (minified name).
package Z2;

import billing.BillingResult;

public final class v0_2 {
    // the call site, the operation and its result
    public static Object W(int site, int operation, BillingResult result) {
        return "billing op " + operation + " at " + site + ": " + result.code + " " + result.message;
    }
}
