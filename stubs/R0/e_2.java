// Stands in for Play Billing's BillingFlowParams (minified name).
package R0;

import java.util.List;

public final class e_2 {
    // the first product names its package
    public boolean a;
    // obfuscated account id, obfuscated profile id
    public String b;
    public String c;
    public d_2 d;
    // ProductDetailsParams list
    public List e;
    // old-style SkuDetails list (always empty here)
    public List f;
    // offer personalized by the developer
    public boolean g;
}
