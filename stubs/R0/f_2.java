// Stands in for Play Billing's BillingResult.Builder (minified name).
package R0;

public final class f_2 {
    public int b;
    public String c = "";

    public g a() {
        return new g(b, c);
    }
}
