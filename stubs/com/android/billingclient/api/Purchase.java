// Stands in for Play Billing's Purchase: the JSON the store sent (c), its token (b()) and its
// products (a()).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        this.c = json;
    }

    public List<String> a() {
        return Collections.singletonList(c.optString("productId"));
    }

    public String b() {
        return c.optString("purchaseToken", null);
    }
}
