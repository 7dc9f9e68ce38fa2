// Stands in for Play Billing's QueryProductDetailsParams.Builder (minified name).
package M0;

import java.util.List;

public class c_2 {
    public List products;

    // setProductList
    public void x(List products) {
        this.products = products;
    }
}
