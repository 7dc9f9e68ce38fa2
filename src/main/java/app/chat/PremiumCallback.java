/*
 * Receives billing callbacks for the premium screen. onResult clears the pending flag and, unless
 * the activity is finishing, passes the purchase list to PurchaseTask kind 0 on the UI thread.
 * onReady with kind 1 loads product details and installs a kind 3 instance as the purchase
 * manager's ready listener. Any other kind queries subscription purchases, and pendingUpdate
 * blocks a second query until onResult clears it.
 */
package app.chat;

import billing.BillingClientImpl;
import billing.ParamsBuilder;
import billing.PurchasesListener;

import callbacks.BillingReadyListener;

import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

import java.util.List;

import params.QueryParams;

import purchases.PurchaseManager;

public final class PremiumCallback implements PurchasesListener, BillingReadyListener {
    public final int kind;
    public final GetPremiumActivity activity;

    public PremiumCallback(GetPremiumActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(List list) {
        GetPremiumActivity activity = this.activity;
        // The flag is cleared before the finishing check, so a later ready callback can query
        // again even when this result is dropped.
        activity.pendingUpdate = false;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new PurchaseTask(activity, list, 0));
        }
    }

    @Override
    public void onReady(BillingClientImpl client) {
        GetPremiumActivity activity = this.activity;
        switch (kind) {
            default:
                if (!activity.pendingUpdate) {
                    activity.pendingUpdate = true;
                    ParamsBuilder builder = new ParamsBuilder();
                    // "subs" limits the query to subscription purchases.
                    builder.value = "subs";
                    client.queryPurchases(new QueryParams(builder), new PremiumCallback(activity, 0));
                    return;
                }
                return;
            case 1:
                int unset = GetPremiumActivity.UNSET_VALUE;
                activity.queryProductDetails(client);
                // Kind 3 falls into the default branch, so the next ready callback queries
                // purchases instead of product details.
                PurchaseManager.getInstance(activity.getApplicationContext()).readyListener = new PremiumCallback(activity, 3);
                return;
        }
    }
}
