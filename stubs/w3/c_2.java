// Stands in for Play Billing's QueryProductDetailsParams (minified name).
package w3;

import java.util.List;

public class c_2 {
    // app.billing.Product entries
    public final List products;

    public c_2(M0.c_2 builder) {
        this.products = builder.products;
    }

    protected c_2(List products) {
        this.products = products;
    }
}
