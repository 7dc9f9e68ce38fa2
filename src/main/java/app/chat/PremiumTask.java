/*
 * Runs one of five jobs chosen by kind, reading target, payload and extra as that job's types, so
 * the constructor arguments must match the kind. Kind 0 fills the premium screen from product
 * details. Kind 1 updates the main activity's stored premium state from a purchase list. Kind 2
 * starts loading an emoji font configuration on a given executor. Kind 3 delivers an HTTP
 * response, or a cancellation failure if the call was cancelled. Any other kind delivers the
 * stored throwable as a failure.
 */
package app.chat;

import support.SupportUtils;

import android.view.View;

import billing.BillingClientImpl;
import billing.OfferDetails;
import billing.PricingPhase;
import billing.ProductBuilder;
import billing.ProductInfo;

import com.android.billingclient.api.Purchase;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import common.Holder;

import emoji.FontLoader;

import helper.AppUtils;

import prefs.AppPreferences;

import app.immutable.FixedList;
import app.immutable.FixedListIterator;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import np.NPFog;

import purchases.ProductQueryBuilder;

import query.ProductQuery;

public final class PremiumTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public PremiumTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int unset = GetPremiumActivity.UNSET_VALUE;
                GetPremiumActivity activity = (GetPremiumActivity) target;
                activity.getClass();
                double weekMon = 0.0, yearMon = 0.0;
                // A product is used only when it has offers and its first offer has pricing
                // phases. Its price is then taken from the first phase of its last offer.
                for ( ProductInfo offer : (List<ProductInfo>) this.payload ) {
                    if (offer.offers != null && !offer.offers.isEmpty() && offer.offers.get(0) != null
                            && !((OfferDetails) offer.offers.get(0)).pricing.phaseList.isEmpty()) {
                        double amount = 0.0;

                        PricingPhase phase = (PricingPhase) ((OfferDetails) offer.offers.get(offer.offers.size() - 1))
                                .pricing.phaseList.get(0);
                        if (phase != null) {
                            String productId = offer.productId;

                            amount += phase.priceMicros;

                            // priceMicros is in millionths of the currency unit: 4990000 becomes
                            // 4.99.
                            amount = amount / 1000000;

                            // Only "week" and "year" products update the screen, binding
                            // PlanClickListener kinds 0 and 1; any other product id is ignored.
                            if (productId.equals("week")) {
                                weekMon = amount;
                                activity.binding.planText.setText(
                                        activity.getString(NPFog.d(2089595027), phase.formattedPrice));

                                activity.binding.firstPlanLayout.setOnClickListener(
                                        new PlanClickListener(activity, phase, offer, (BillingClientImpl) this.extra, 0));
                            } else if (productId.equals("year")) {
                                yearMon = amount;
                                activity.binding.secondPlanText.setText(
                                        activity.getString(NPFog.d(2089595037), phase.formattedPrice));

                                activity.binding.secondPlanLayout.setOnClickListener(
                                        new PlanClickListener(activity, phase, offer, (BillingClientImpl) this.extra, 1));
                            }
                        }
                    }
                }
                // Compares the year price with 52 weekly payments. For week 4.99 and year 39.99:
                // 39.99 / 259.48 × 100 ≈ 15.41, and 100 − 15.41 = 84.59, rounded up to "85%". A
                // missing price on either side leaves its value at 0 and shows "Best Offer".
                if (weekMon > 0 && yearMon > 0) {
                    activity.binding.noteText.setText(activity.getString(2131755274, (int) Math.ceil(
                            100.0 - ((yearMon / (weekMon * 52.0)) * 100.0)) + "%"));
                } else {
                    activity.binding.noteText.setText(activity.getString(2131755274, "Best Offer"));
                }
                // Runs the yearly plan's listener, if one was bound above, so the yearly plan
                // starts out selected.
                activity.binding.secondPlanLayout.callOnClick();
                activity.setLoading(false);
                return;

            case 1:
                int val = MainActivity.defaultValue;
                MainActivity activity2 = ((MainActivity) target);
                activity2.getClass();
                List list = (List) this.payload;
                // A non-empty list stores premium on, purchase.b() as the re-token and the first
                // entry of purchase.a() as the product, then hides a view. Only the first purchase
                // in the list is read.
                if (!list.isEmpty()) {
                    Purchase purchase = (Purchase) (list.get(0));
                    AppPreferences.getInstance(activity2).setPremium(true);
                    AppPreferences.getInstance(activity2).setReToken(purchase.b());
                    if (!(purchase.a().isEmpty())) {
                        AppPreferences.getInstance(activity2).setProduct((String) purchase.a().get(0));
                    }
                    AppPreferences.save(activity2);
                    activity2.findViewById(NPFog.d(2090119185)).setVisibility(View.GONE);
                } else {
                    // An empty list turns premium off, resets the model to GPT4OMINI, and queries
                    // details for the yearly subscription, with ChatActionCallback receiving the
                    // result.
                    AppPreferences.getInstance(activity2).setPremium(false);
                    AppPreferences.getInstance(activity2).setModel(Model.GPT4OMINI);
                    AppPreferences.save(activity2);
                    ProductQueryBuilder queryBuilder = new ProductQueryBuilder();
                    Object[] products = new Object[1];
                    ProductBuilder product = new ProductBuilder();
                    product.productId = "year";
                    product.productType = "subs";
                    products[0] = product.build();
                    FixedListIterator emptyIterator = FixedList.EMPTY;
                    AppPreferences.checkElementsNotNull(1, products);
                    queryBuilder.setProducts(FixedList.asList(1, products));
                    ProductQuery productQuery = new ProductQuery(queryBuilder);
                    BillingClientImpl client = (BillingClientImpl) this.extra;
                    client.queryProductDetails(productQuery, new ChatActionCallback(activity2));
                }
                return;

            case 2:
                FontLoader loader = (FontLoader) this.target;
                AppUtils loadCallback = (AppUtils) this.payload;
                ThreadPoolExecutor exec = (ThreadPoolExecutor) this.extra;
                loader.getClass();
                String primestamsg = "EmojiCompat font provider not available on this device.";

                // Any throwable, including a null font configuration, goes to onFailed and shuts
                // the executor down.
                try {
                    androidx.emoji2.text.f_2 config = SupportUtils.loadFontConfig(loader.context);
                    if (config == null) {
                        throw new RuntimeException(primestamsg);
                    }
                    androidx.emoji2.text.p_2 fontLoader =
                            (androidx.emoji2.text.p_2) (androidx.emoji2.text.i_2) config.b;
                    // The executor is assigned under the loader's lock before loading starts.
                    synchronized (fontLoader.i) {
                        fontLoader.k = exec;
                    }
                    ((androidx.emoji2.text.i_2) config.b).a(new androidx.emoji2.text.k_2(loadCallback, exec));
                } catch ( Throwable e ) {
                    loadCallback.onFailed(e);
                    exec.shutdown();
                }
                return;

            case 3:
                HttpCall call = (HttpCall) ((Holder) this.target).call;
                // Cancellation is checked at delivery time, so a call cancelled after its response
                // arrived still reports an IOException "Canceled" failure.
                boolean canceled = call.transmitter.isCanceled();
                HttpCallback callback = (HttpCallback) this.payload;
                if (canceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, (HttpResponse) this.extra);
                }
                return;
            default:
                HttpCall failedCall = (HttpCall) ((Holder) this.target).call;
                ((HttpCallback) this.payload).onFailure(failedCall, (Throwable) this.extra);
                return;
        }
    }
}
