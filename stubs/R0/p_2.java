// Stands in for Play Billing's QueryProductDetailsParams.Product.Builder (minified name).
package R0;

import app.billing.Product;

public class p_2 {
    // product id, product type
    public String a;
    public String b;

    public Product a() {
        return new Product(a, b);
    }
}
