// Stands in for Play Billing's ProductDetails under the name the app's price code uses (R0.m_2
// under its minified name); built from one catalogue.json entry.
package billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo extends R0.m_2 {
    public String productId;
    // OfferInfo, first offer first (the catalogue lists a trial offer before the base plan)
    public List offers;

    ProductInfo(JSONObject entry) {
        b = entry;
        productId = entry.optString("productId");
        c = productId;
        d = entry.optString("type");
        f = entry.optString("detailsToken");
        g = entry.optString("docId");
        offers = new ArrayList();
        JSONArray list = entry.optJSONArray("offers");
        for (int i = 0; list != null && i < list.length(); i++) {
            offers.add(new OfferInfo(list.optJSONObject(i)));
        }
        h = offers;
    }
}
