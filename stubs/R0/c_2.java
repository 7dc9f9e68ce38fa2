// Stands in for Play Billing's BillingFlowParams.ProductDetailsParams (minified name).
package R0;

public final class c_2 {
    public final m_2 a;
    // offer token
    public final String b;

    public c_2(M0.d_2 builder) {
        this.a = (m_2) builder.g;
        this.b = (String) builder.h_2;
    }
}
