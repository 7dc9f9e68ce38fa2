// Stands in for Play Billing's QueryPurchasesParams (minified name).
package E2;

public class f_2 {
    public final String productType;

    public f_2(R0.a_2 builder) {
        this.productType = builder.a;
    }

    protected f_2(String productType) {
        this.productType = productType;
    }
}
