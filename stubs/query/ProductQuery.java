// Stands in for Play Billing's QueryProductDetailsParams under the name the main screen uses (w3.c_2).
package query;

import purchases.ProductQueryBuilder;

public final class ProductQuery extends w3.c_2 {
    public ProductQuery(ProductQueryBuilder builder) {
        super(builder);
    }
}
