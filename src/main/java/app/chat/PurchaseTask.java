/*
 * Processes purchase results for the premium screen. Kind 0 posts a kind 1 task on the UI thread
 * when the list has purchases, or shows a toast when it is empty. Any other kind walks the
 * purchases in order. Those whose purchaseState is 4 are skipped. Unacknowledged ones are sent for
 * acknowledgement through the purchase manager's billing client. The rest mark the user premium
 * and post a MultiTaskRunnable for that purchase.
 */
package app.chat;

import support.SupportUtils;

import android.content.Context;
import android.text.TextUtils;

import billing.AcknowledgeCall;
import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import billing.ParamsBuilder;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

import androidx.core.content.ContextCompat;

import app.dispatch.DispatchRunnable;

import prefs.AppPreferences;

import java.util.List;

import app.review.MultiTaskListener;

import np.NPFog;

import purchases.PurchaseManager;

import runnables.MultiTaskCallback;
import app.transport.runtime.MultiTaskRunnable;

import toast.ToastFactory;

public final class PurchaseTask implements Runnable {
    public final int kind;
    public final GetPremiumActivity activity;
    public final List purchases;

    public PurchaseTask(GetPremiumActivity activity, List purchases, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        List purchases = this.purchases;
        GetPremiumActivity activity = this.activity;
        switch (kind) {
            case 0:
                int unset = GetPremiumActivity.UNSET_VALUE;
                activity.getClass();
                if (purchases.size() > 0) {
                    activity.runOnUiThread(new PurchaseTask(activity, purchases, 1));
                } else {
                    ToastFactory.create(activity, activity.getString(
                            NPFog.d(2089595227)), null,
                            ContextCompat.getColor(activity, 2131034930), false).show();
                }
                return;
            default:
                int unset2 = GetPremiumActivity.UNSET_VALUE;
                activity.getClass();
                for (Purchase purchase : (List<Purchase>) purchases) {
                    Context appContext = activity.getApplicationContext();
                    PurchaseManager dInstance = PurchaseManager.getInstance(appContext);
                    MultiTaskListener listener =
                            new MultiTaskListener(5, activity, purchase);
                    dInstance.getClass();
                    // A missing purchaseState reads as 1, so the purchase is not skipped.
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        continue;
                    }
                    // A missing acknowledged field reads as true, so such a purchase takes the
                    // premium branch without an acknowledgement.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String token = purchase.b();
                        // A null token throws, which ends the loop before any later purchases are
                        // handled.
                        if (token == null) {
                            throw new IllegalArgumentException(
                                    "Purchase token must be set");
                        }
                        ParamsBuilder builder = new ParamsBuilder();
                        builder.value = token;
                        MultiTaskCallback task = new MultiTaskCallback(12, listener);
                        BillingClientImpl clientM = (BillingClientImpl) dInstance.client;
                        // The checks run in order: client not ready, empty token, acknowledgement
                        // unsupported, then a failed submit. Each exit logs a billing event with
                        // its result and still calls task.complete().
                        if (!clientM.isReady()) {
                            BillingResult result = BillingResults.DISCONNECTED;
                            clientM.logger.log(SupportUtils.buildEvent(2, 3, result));
                            task.complete();
                        } else if (TextUtils.isEmpty(builder.value)) {
                            zzb.zzj(
                                    "BillingClient",
                                    "Please provide a valid purchase token.");
                            BillingResult result = BillingResults.EMPTY_TOKEN;
                            clientM.logger.log(SupportUtils.buildEvent(26, 3, result));
                            task.complete();
                        } else if (!clientM.acknowledgeSupported) {
                            BillingResult result = BillingResults.UNSUPPORTED;
                            clientM.logger.log(SupportUtils.buildEvent(27, 3, result));
                            task.complete();
                        } else if (clientM.submit(
                                new AcknowledgeCall(clientM, builder, task, 1), 30000L,
                                new DispatchRunnable(8, clientM, task), clientM.handler()
                        ) == null) {
                            BillingResult billingResult = clientM.currentResult();
                            clientM.logger.log(SupportUtils.buildEvent(25, 3, billingResult));
                            task.complete();
                        }

                    } else {
                        // The premium fields and the toast are written only while premium is still
                        // off, so repeated purchases change nothing stored. The runnable is posted
                        // for every acknowledged purchase either way.
                        boolean isPremium = AppPreferences.getInstance(appContext).isPremium();
                        if (!isPremium) {
                            AppPreferences.getInstance(appContext).setPremium(true);
                            AppPreferences.getInstance(appContext)
                                    .setReToken(purchase.b());
                            if (!(purchase.a().isEmpty())) {
                                AppPreferences.getInstance(appContext)
                                        .setProduct((String) purchase.a().get(0));
                            }
                            AppPreferences.save(appContext);

                            AppPreferences.showToast(
                                    appContext,
                                    appContext.getString(
                                            NPFog.d(2089595012)));
                        }

                        int val = GetPremiumActivity.UNSET_VALUE;
                        activity.runOnUiThread(new MultiTaskRunnable(2, activity, purchase));
                    }
                }
                return;
        }
    }
}
