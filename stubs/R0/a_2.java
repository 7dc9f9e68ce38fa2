// Stands in for Play Billing's QueryPurchasesParams.Builder (minified name).
package R0;

public final class a_2 {
    // product type
    public String a;
}
