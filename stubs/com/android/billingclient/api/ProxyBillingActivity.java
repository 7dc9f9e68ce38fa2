// Stands in for Play Billing's ProxyBillingActivity, which shows the store's buy dialog. This store
// sells nothing, so the flow ends at once as cancelled by the user, unless a test put a purchase in
// (billing.BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import billing.BillingClientImpl;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingClientImpl.endBuyFlow();
        finish();
    }
}
