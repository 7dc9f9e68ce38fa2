// Stands in for Play Billing's ProductDetails (minified name); the products the stand-in client
// builds are billing.ProductInfo, which fills these fields from the catalogue entry.
package R0;

import java.util.List;

import org.json.JSONObject;

public class m_2 {
    // the catalogue entry as the store sent it
    public JSONObject b;
    // product id, product type
    public String c;
    public String d;
    // details token and serialized doc id (both may be empty)
    public String f;
    public String g;
    // subscription offers (l_2)
    public List h;

    // one-time purchase offer: subscriptions have none
    public l_2 a() {
        return null;
    }
}
