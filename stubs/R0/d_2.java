// Stands in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (minified name).
package R0;

public final class d_2 {
    // proration mode, replacement mode (0 = unset)
    public int a;
    public int b;
    // old purchase token, original external transaction id
    public Object c;
    public Object d;
}
