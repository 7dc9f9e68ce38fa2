// Stands in for Play Billing's QueryProductDetailsParams.Builder under the name the main screen
// uses (M0.c_2).
package purchases;

import app.immutable.FixedList;

public final class ProductQueryBuilder extends M0.c_2 {
    public void setProducts(FixedList products) {
        x(products);
    }
}
