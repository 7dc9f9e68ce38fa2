// Stands in for Play Billing's ProductDetails.SubscriptionOfferDetails under the name the price
// cards use; the client builds its offers as this.
package billing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferInfo extends OfferDetails {
    // one entry of a product's "offers" in catalogue.json
    OfferInfo(JSONObject entry) {
        offerToken = entry.optString("offerToken");
        a = offerToken;
        ArrayList phases = new ArrayList();
        JSONArray list = entry.optJSONArray("phases");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            PricePhase phase = new PricePhase();
            phase.formattedPrice = item.optString("formattedPrice");
            phase.priceMicros = item.optLong("priceMicros");
            phase.currencyCode = item.optString("currencyCode");
            phases.add(phase);
        }
        pricing = new PricingPhases(phases);
    }
}
