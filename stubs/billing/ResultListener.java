// Stands in for Play Billing's ProductDetailsResponseListener: the result, then the products
// (ProductInfo) found for the query.
package billing;

import java.util.ArrayList;

public interface ResultListener {
    void onResult(Result result, ArrayList products);
}
