// Stands in for Play Billing's QueryProductDetailsParams.Product.Builder under its named form;
// R0.p_2 is the same builder under its minified name.
package billing;

import app.billing.Product;

public class ProductBuilder extends R0.p_2 {
    public String productId;
    public String productType;

    public Product build() {
        a = productId;
        b = productType;
        return a();
    }
}
