/*
 * Runs the premium subscription screen. On create it inflates and checks its layout, closes itself
 * at once if preferences already mark the user premium, builds a tappable terms-and-privacy line,
 * and hides its content while PurchaseManager fetches. queryProductDetails asks the billing client
 * for the "week" and "year" subscriptions, and hands the reply to a listener that holds this
 * activity and the same client. launchBillingFlow checks one product's parameters and the client's
 * feature flags, builds the buy-intent Bundle, waits up to five seconds for it, and starts
 * ProxyBillingActivity with the returned PendingIntent. Every failure is reported back through the
 * client instead of being thrown. updatePriceLabels reads the selected plan and the switch to
 * rewrite the button and price text.
 */
package com.cyvalia.queen.ai.ui.activity;

import androidx.core.content.ContextCompat;

import insets.WindowInsetsListener;

import window.WindowHelper;

import I2.k_2;

import androidx.core.view.ViewCompat;

import M0.c_2;
import M0.d_2;

import databinding.GetPremiumBinding;

import R0.b_2;
import R0.e_2;
import R0.f_2;
import R0.g;
import R0.m_2;
import R0.p_2;
import R0.v_2;
import R0.y_2;
import R0.z_2;

import Z2.v0_2;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.BaseActivity;
import app.chat.PolicyLinkSpan;
import app.chat.PremiumActionListener;
import app.chat.PremiumCallback;
import app.chat.ToggleCheckListener;
import app.review.MultiTaskListener;
import prefs.AppPreferences;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import np.NPFog;

import purchases.PurchaseManager;

/**
 * Extends BaseActivity. Views are reached only through binding, which onCreate fills before
 * anything else touches it.
 */
public class GetPremiumActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;
    /**
     * Assigned only after every required view has been found, so any later use can rely on its
     * fields being non-null.
     */
    public GetPremiumBinding binding;
    /**
     * Formatted into the price text by updatePriceLabels when the switch is on. Until something
     * assigns a real price, the label shows "-".
     */
    public String price = "-";
    /**
     * Incremented once per queryProductDetails call, so it counts the product queries this
     * activity instance has started.
     */
    public int purchaseAttempts;
    public boolean pendingUpdate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToRoot false. The view only joins the window
        // later, through setContentView.
        View rootView = getLayoutInflater().inflate(NPFog.d(2090316216), null, false);
        int id;
        // Labeled blocks: success leaves through "break inflated" and skips the throw, while any
        // missing view breaks out of missingId to the throw below.
        inflated:
        {
            // Every required view must be present; a missing one aborts with its resource name.
            missingId:
            {
                // Some views, like this one, are only checked for presence and are not passed into
                // the binding. A layout without them still fails here.
                id = 2131230812;
                if ((TextView) AppPreferences.findChildViewById(rootView, id) == null) {
                    break missingId;
                }
                id = 2131230828;
                TextView buttonLabel = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (buttonLabel == null) {
                    break missingId;
                }
                id = 2131230830;
                ImageButton closeButton = (ImageButton) AppPreferences.findChildViewById(rootView, id);
                if (closeButton == null) {
                    break missingId;
                }
                id = 2131230831;
                LinearLayout actionsLayout = (LinearLayout) AppPreferences.findChildViewById(rootView, id);
                if (actionsLayout == null) {
                    break missingId;
                }
                id = 2131230836;
                TextView actionText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (actionText == null) {
                    break missingId;
                }
                id = 2131230861;
                TextView policyText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (policyText == null) {
                    break missingId;
                }
                id = 2131230957;
                if ((FrameLayout) AppPreferences.findChildViewById(rootView, id) == null) {
                    break missingId;
                }
                id = 2131230960;
                Switch optionSwitch = (Switch) AppPreferences.findChildViewById(rootView, id);
                if (optionSwitch == null) {
                    break missingId;
                }
                id = 2131230961;
                RelativeLayout switchLayout = (RelativeLayout) AppPreferences.findChildViewById(rootView, id);
                if (switchLayout == null) {
                    break missingId;
                }
                id = 2131230963;
                TextView detailText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (detailText == null) {
                    break missingId;
                }
                id = 2131230964;
                TextView subtitleText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (subtitleText == null) {
                    break missingId;
                }
                id = 2131231168;
                TextView titleText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }
                id = 2131231181;
                TextView noteText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (noteText == null) {
                    break missingId;
                }
                id = 2131231249;
                LinearLayout contentLayout = (LinearLayout) AppPreferences.findChildViewById(rootView, id);
                if (contentLayout == null) {
                    break missingId;
                }
                id = 2131231267;
                TextView priceText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (priceText == null) {
                    break missingId;
                }
                id = 2131231296;
                if ((TextView) AppPreferences.findChildViewById(rootView, id) == null) {
                    break missingId;
                }
                id = 2131231306;
                if ((ConstraintLayout) AppPreferences.findChildViewById(rootView, id) == null) {
                    break missingId;
                }
                id = 2131231343;
                TextView planText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (planText == null) {
                    break missingId;
                }
                id = 2131231344;
                ConstraintLayout firstPlanLayout = (ConstraintLayout) AppPreferences.findChildViewById(rootView, id);
                if (firstPlanLayout == null) {
                    break missingId;
                }
                id = 2131231355;
                ConstraintLayout secondPlanLayout = (ConstraintLayout) AppPreferences.findChildViewById(rootView, id);
                if (secondPlanLayout == null) {
                    break missingId;
                }
                id = 2131231356;
                TextView secondPlanText = (TextView) AppPreferences.findChildViewById(rootView, id);
                if (secondPlanText == null) {
                    break missingId;
                }
                id = 2131231357;
                if ((TextView) AppPreferences.findChildViewById(rootView, id) == null) {
                    break missingId;
                }
                // The root is cast to ConstraintLayout, so the inflated layout's top element must
                // be one. The argument order must match GetPremiumBinding's constructor.
                binding = new GetPremiumBinding((ConstraintLayout) rootView, buttonLabel, closeButton, actionsLayout,
                        actionText, policyText, optionSwitch, switchLayout, detailText, subtitleText, titleText,
                        noteText, contentLayout, priceText, planText, firstPlanLayout, secondPlanLayout,
                        secondPlanText);
                break inflated;
            }
            // id still holds the last ID tried, so the message names exactly the first view that
            // was not found.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Edge-to-edge is enabled before the content is set, so the root draws behind the system
        // bars and the insets listener below pads it.
        EdgeToEdge.enable(this);
        setContentView(binding.root);

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new WindowInsetsListener(8));

        // The navigation and status bar setup runs only on API 29 (Q) and above. Older devices
        // keep the default bar styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.setupNavigationBar(getWindow());
            WindowHelper.setupStatusBar(getWindow());
        }

        // The premium check runs after setContentView, and the early return skips the billing
        // fetch and every listener. A premium user never starts a purchase from this screen.
        if (AppPreferences.getInstance(this).isPremium()) {
            finish();
            return;
        }

        // The first plan starts selected, so updatePriceLabels takes its first-plan branch until
        // another listener changes the selection.
        binding.firstPlanLayout.setSelected(true);
        binding.closeButton.setOnClickListener(new PremiumActionListener(this, 0));
        binding.actionText.setOnClickListener(new PremiumActionListener(this, 1));

        // The policy line is two leading strings, then the terms label, " & ", and the privacy
        // label. Each label's start and end are recorded so spans can cover just that label.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getString(NPFog.d(2089595287)));
        sb.append(getString(NPFog.d(2089595067)));
        String terms = getString(NPFog.d(2089595065));
        sb.append(terms);
        // The start is the length before the append. Example: 30 characters of leading text and a
        // 16-character terms label give termsS 30 and termsE 46. The clamp to 0 only guards, since
        // sb.length() is at least terms.length() right after the append.
        int termsS = sb.length() - terms.length();
        if (termsS < 0) {
            termsS = 0;
        }

        int termsE = sb.length();

        sb.append(" & ");
        String privacy = getString(NPFog.d(2089595066));
        sb.append(privacy);
        // Same scheme for privacy. Continuing the example, " & " moves the length to 49, so
        // privacyS is 49 and privacyE is 49 plus the privacy label's length.
        int privacyS = sb.length() - privacy.length();
        if (privacyS < 0) {
            privacyS = 0;
        }

        int privacyE = sb.length();

        // Each range gets its own span objects, because calling setSpan again with the same span
        // object moves it rather than copying it. That is why the privacy range gets new bold and
        // size spans.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The size is 13 with dip set to true, so it scales with screen density rather than being
        // raw pixels.
        AbsoluteSizeSpan termsFontSizeSpan = new AbsoluteSizeSpan(13, true);
        ForegroundColorSpan termsTextColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, 2131034927));

        ForegroundColorSpan privacyTextColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, 2131034927));
        PolicyLinkSpan termsSpan = new PolicyLinkSpan(this, 0);
        PolicyLinkSpan privacySpan = new PolicyLinkSpan(this, 1);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a label
        // does not take on its style or link.
        sb.setSpan(boldSpan, termsS, termsE, 33);
        sb.setSpan(termsFontSizeSpan, termsS, termsE, 33);
        sb.setSpan(termsTextColorSpan, termsS, termsE, 33);
        // PolicyLinkSpan codes 0 and 1 tell the two clickable ranges apart. The same activity is
        // passed to both.
        sb.setSpan(termsSpan, termsS, termsE, 33);
        sb.setSpan(new StyleSpan(Typeface.BOLD), privacyS, privacyE, 33);
        sb.setSpan(new AbsoluteSizeSpan(13, true), privacyS, privacyE, 33);
        sb.setSpan(privacyTextColorSpan, privacyS, privacyE, 33);
        sb.setSpan(privacySpan, privacyS, privacyE, 33);
        // Without LinkMovementMethod, the TextView would not send taps to the clickable spans, and
        // the policy links would do nothing.
        binding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.policyText.setText(sb);

        // The content and action rows stay invisible from here on. They return only when something
        // calls setLoading(false), presumably the fetch callback.
        setLoading(true);
        PurchaseManager.getInstance(getApplicationContext())
                .fetch(new PremiumCallback(this, 1));
        // Tapping the whole switch row and toggling the switch itself go to separate listeners,
        // with codes 2 and 0.
        binding.switchLayout.setOnClickListener(new PremiumActionListener(this, 2));
        binding.optionSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
    }

    /**
     * Runs one product-details query on the given client for both subscription plans. The reply
     * goes to MultiTaskListener(4, this, billingClient), which gets both this activity and the
     * client.
     */
    public final void queryProductDetails(b_2 billingClient) {
        purchaseAttempts++;
        c_2 dispatcher = new c_2();
        // Two entries, both of type "subs", with product IDs "week" and "year". Each is built by
        // p_2.a() from the ID and type set just before.
        Object[] products = new Object[2];
        p_2 weekProduct = new p_2();
        weekProduct.a = "week";
        weekProduct.b = "subs";
        products[0] = weekProduct.a();
        p_2 yearProduct = new p_2();
        yearProduct.a = "year";
        yearProduct.b = "subs";
        products[1] = yearProduct.a();
        // The two built entries are checked before being turned into the list that is handed to
        // the dispatcher.
        AppPreferences.checkElementsNotNull(2, products);
        dispatcher.x(k_2.g(2, products));
        // The dispatcher's product list is wrapped in w3.c_2 and sent through the client's b call.
        // Results arrive asynchronously on the listener, not as a return value.
        billingClient.b(new w3.c_2(dispatcher), new MultiTaskListener(4, this, billingClient));
    }

    /**
     * Starts a purchase for one product and offer. It checks the parameters, then the client's
     * abilities, then requests a buy intent and opens it. Each refusal is logged with its own
     * reason code through billingClient.f and delivered through billingClient.e, and the method
     * returns.
     */
    public final void launchBillingFlow(b_2 billingClient, m_2 productDetails, String offerToken) {
        d_2 paramsBuilder = new d_2(17, false);
        paramsBuilder.g = productDetails;
        if (productDetails.a() != null) {
            paramsBuilder.h_2 = productDetails.a().a;
        }
        // The caller's offerToken overwrites any token taken from the product details, so the
        // passed token is the one sent. zzm.zzc then rejects a missing product or token with the
        // messages shown.
        paramsBuilder.h_2 = offerToken;
        zzm.zzc((m_2) paramsBuilder.g, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc((String) paramsBuilder.h_2, "offerToken is required for constructing ProductDetailsParams.");
        // The list holds exactly one ProductDetailsParams built from this builder. The checks
        // below are written for any length.
        Object[] paramsArray = {new R0.c_2(paramsBuilder)};
        AppPreferences.checkElementsNotNull(1, paramsArray);
        ArrayList paramsList = new ArrayList(k_2.g(1, paramsArray));
        boolean hasProducts = !paramsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        R0.c_2 firstParams = (R0.c_2) paramsList.get(0);
        // Every entry must be non-null, and every entry after the first must share the first
        // entry's product type unless its type is "play_pass_subs".
        for (int i = 0; i < paramsList.size(); i++) {
            R0.c_2 skuDetailsParams2 = (R0.c_2) paramsList.get(i);
            if (skuDetailsParams2 == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                m_2 productDetails2 = skuDetailsParams2.a;
                if (!productDetails2.d.equals(firstParams.a.d) && !productDetails2.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        // All entries must share the first entry's packageName, unless the first entry or the
        // compared one is "play_pass_subs". optString returns "" when the key is absent.
        String packageName = firstParams.a.b.optString("packageName");
        Iterator it = paramsList.iterator();
        while (it.hasNext()) {
            R0.c_2 skuDetailsParams3 = (R0.c_2) it.next();
            if (!firstParams.a.d.equals("play_pass_subs") && !skuDetailsParams3.a.d.equals("play_pass_subs") && !packageName.equals(skuDetailsParams3.a.b.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        // Fields on e_2 (BillingFlowParams): a is set when the first product has a non-empty
        // packageName, b and c stay null, d holds zeroed update parameters, f starts as an empty
        // list, g is false, and e holds the product list.
        e_2 billingFlowParams = new e_2();
        billingFlowParams.a = hasProducts && !((R0.c_2) paramsList.get(0)).a.b.optString("packageName").isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.c = null;
        int oldPurchaseInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (oldPurchaseInfo != 0 & hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        R0.d_2 subscriptionUpdateParams = new R0.d_2();
        subscriptionUpdateParams.c = null;
        subscriptionUpdateParams.a = 0;
        subscriptionUpdateParams.b = 0;
        subscriptionUpdateParams.d = null;
        billingFlowParams.d = subscriptionUpdateParams;
        billingFlowParams.f = new ArrayList();
        billingFlowParams.g = false;
        billingFlowParams.e = zzu.zzj(paramsList);
        // When a() reports the client is not ready, the purchase fails with v_2.j and reason 2,
        // before any feature checks.
        if (!billingClient.a()) {
            d_2 eventReporter = billingClient.f;
            g billingResult = v_2.j;
            eventReporter.n(v0_2.W(2, 2, billingResult));
            billingClient.e(billingResult);
            return;
        }
        ArrayList extraParams = new ArrayList();
        extraParams.addAll(billingFlowParams.f);
        List wrappedProductList = billingFlowParams.e;
        // extraParams copies f, which was set to a new empty list above. The product list e is
        // what actually drives this purchase.
        com.google.android.material.datepicker.f_2.g(zzz.zza(extraParams, null));
        // firstWrappedParams is the first product entry. Its ID and type become the primary
        // product sent to the buy-intent call.
        R0.c_2 firstWrappedParams = (R0.c_2) zzz.zza(wrappedProductList, null);
        m_2 productDetails3 = firstWrappedParams.a;
        String productIdParam = productDetails3.c;
        String productTypeParam = productDetails3.d;
        // A "subs" product needs billingClient.i, or the purchase fails with v_2.l and reason 9.
        if (productTypeParam.equals("subs") && !billingClient.i) {
            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
            d_2 eventReporter = billingClient.f;
            g billingResult = v_2.l;
            eventReporter.n(v0_2.W(9, 2, billingResult));
            billingClient.e(billingResult);
            return;
        }
        R0.d_2 subscriptionUpdateParams2 = billingFlowParams.d;
        // Any non-default extra makes this true. Because a is set whenever the product has a
        // package name, a normal product usually needs billingClient.k here, or it fails with
        // reason 18.
        boolean hasExtraParams = ((billingFlowParams.b != null || billingFlowParams.c != null || ((String) subscriptionUpdateParams2.d) != null || subscriptionUpdateParams2.a != 0 || subscriptionUpdateParams2.b != 0) || billingFlowParams.a) || billingFlowParams.g;
        if (hasExtraParams && !billingClient.k) {
            zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
            d_2 eventReporter = billingClient.f;
            g billingResult = v_2.f;
            eventReporter.n(v0_2.W(18, 2, billingResult));
            billingClient.e(billingResult);
            return;
        }
        // More than one extra item needs billingClient.o (reason 19). Any ProductDetails entry
        // needs billingClient.p (reason 20).
        if (extraParams.size() > 1 && !billingClient.o) {
            zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
            d_2 eventReporter = billingClient.f;
            g billingResult = v_2.m;
            eventReporter.n(v0_2.W(19, 2, billingResult));
            billingClient.e(billingResult);
            return;
        }
        if (!wrappedProductList.isEmpty() && !billingClient.p) {
            zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            d_2 eventReporter = billingClient.f;
            g billingResult = v_2.o;
            eventReporter.n(v0_2.W(20, 2, billingResult));
            billingClient.e(billingResult);
            return;
        }
        // billingClient.k picks the path. When it is set, a full Bundle is built and sent through
        // z_2. When it is not, y_2 makes a plain request with only the product ID and type.
        boolean useBuyIntentExtras = billingClient.k;
        Handler handler = billingClient.c;
        Future future;
        if (useBuyIntentExtras) {
            boolean enablePendingPurchases = billingClient.l;
            boolean enableAlternativeBilling = billingClient.s;
            Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", billingClient.b);
            R0.d_2 subscriptionUpdateParams3 = billingFlowParams.d;
            // A non-zero replacement mode (b) wins over the proration mode (a), and both go under
            // the "prorationMode" key. Here both are 0, so the key is left out.
            int replacementMode = subscriptionUpdateParams3.b;
            if (replacementMode != 0) {
                bundle.putInt("prorationMode", replacementMode);
            } else {
                int prorationMode = subscriptionUpdateParams3.a;
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode);
                }
            }
            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                bundle.putString("accountId", billingFlowParams.b);
            }
            if (!TextUtils.isEmpty(billingFlowParams.c)) {
                bundle.putString("obfuscatedProfileId", billingFlowParams.c);
            }
            if (billingFlowParams.g) {
                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty((String) billingFlowParams.d.c)) {
                bundle.putString("oldSkuPurchaseToken", (String) billingFlowParams.d.c);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty((String) billingFlowParams.d.d)) {
                bundle.putString("originalExternalTransactionId", (String) billingFlowParams.d.d);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null);
            }
            if (enablePendingPurchases) {
                bundle.putBoolean("enablePendingPurchases", true);
            }
            if (enableAlternativeBilling) {
                bundle.putBoolean("enableAlternativeBilling", true);
            }
            e_2 billingFlowParams2;
            String productTypeParam2;
            R0.c_2 primaryParams;
            int hasPackageName;
            String productIdParam2;
            // extraParams is empty in this method, so the else branch, which walks the
            // ProductDetails list, is the one taken.
            if (!extraParams.isEmpty()) {
                ArrayList skuDetailsTokens = new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                Iterator it2 = extraParams.iterator();
                if (it2.hasNext()) {
                    com.google.android.material.datepicker.f_2.g(it2.next());
                    throw null;
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (extraParams.size() > 1) {
                    ArrayList additionalSkus = new ArrayList(extraParams.size() - 1);
                    ArrayList additionalSkuTypes = new ArrayList(extraParams.size() - 1);
                    int size = extraParams.size();
                    billingFlowParams2 = billingFlowParams;
                    productTypeParam2 = productTypeParam;
                    if (1 < size) {
                        com.google.android.material.datepicker.f_2.g(extraParams.get(1));
                        throw null;
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    primaryParams = firstWrappedParams;
                    hasPackageName = 1;
                    productIdParam2 = productIdParam;
                } else {
                    billingFlowParams2 = billingFlowParams;
                    productTypeParam2 = productTypeParam;
                    hasPackageName = 1;
                    primaryParams = firstWrappedParams;
                    productIdParam2 = productIdParam;
                }
            } else {
                billingFlowParams2 = billingFlowParams;
                productTypeParam2 = productTypeParam;
                ArrayList additionalSkus = new ArrayList(wrappedProductList.size() - 1);
                ArrayList additionalSkuTypes = new ArrayList(wrappedProductList.size() - 1);
                ArrayList skuDetailsTokens = new ArrayList();
                ArrayList offerTokens = new ArrayList();
                productIdParam2 = productIdParam;
                ArrayList serializedDocIds = new ArrayList();
                hasPackageName = 1;
                // For each product, a non-empty token from f is collected, the offer token is
                // always added, and a non-empty g ID is collected. Products after the first also
                // add their ID and type to additionalSkus and additionalSkuTypes.
                for (int i = 0; i < wrappedProductList.size(); i++) {
                    R0.c_2 skuDetailsParams4 = (R0.c_2) wrappedProductList.get(i);
                    // primaryParams is reassigned each pass and copied back into
                    // firstWrappedParams, so both still point at the first product after the loop.
                    primaryParams = firstWrappedParams;
                    m_2 productDetails4 = skuDetailsParams4.a;
                    if (!productDetails4.f.isEmpty()) {
                        skuDetailsTokens.add(productDetails4.f);
                    }
                    offerTokens.add(skuDetailsParams4.b);
                    String skuPSDocId = productDetails4.g;
                    if (!TextUtils.isEmpty(skuPSDocId)) {
                        serializedDocIds.add(skuPSDocId);
                    }
                    if (i > 0) {
                        additionalSkus.add(((R0.c_2) wrappedProductList.get(i)).a.c);
                        additionalSkuTypes.add(((R0.c_2) wrappedProductList.get(i)).a.d);
                    }
                    firstWrappedParams = primaryParams;
                }
                primaryParams = firstWrappedParams;
                // The offer-token list is always put on this path. With a single product,
                // additionalSkus stays empty, so neither "additional" key is written.
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (!serializedDocIds.isEmpty()) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                if (!additionalSkus.isEmpty()) {
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            }
            // The presence of an offer-token list needs billingClient.m, or the purchase fails
            // with v_2.n and reason 21.
            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                d_2 eventReporter = billingClient.f;
                g billingResult = v_2.n;
                eventReporter.n(v0_2.W(21, 2, billingResult));
                billingClient.e(billingResult);
                return;
            }
            m_2 productDetails5 = primaryParams.a;
            // A non-empty packageName is forwarded as "skuPackageName". Otherwise hasPackageName
            // drops to 0, which rules out API version 15 below.
            if (!TextUtils.isEmpty(productDetails5.b.optString("packageName"))) {
                bundle.putString("skuPackageName", productDetails5.b.optString("packageName"));
            } else {
                hasPackageName = 0;
            }
            String obfuscatedAccountId = null;
            if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                bundle.putString("accountName", obfuscatedAccountId);
            }
            // The proxy details come from this activity's own launching intent. With a
            // PROXY_PACKAGE extra, its versionName is added, or "package not found" when the
            // package lookup fails.
            Intent intent = getIntent();
            if (intent == null) {
                zzb.zzj("BillingClient", "Activity's intent is null.");
            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                bundle.putString("proxyPackage", proxyPackage);
                try {
                    bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                } catch (PackageManager.NameNotFoundException unused) {
                    bundle.putString("proxyPackageVersion", "package not found");
                }
            }
            // Choice of version: ProductDetails support with a non-empty list gives 17. Otherwise
            // n together with a package name gives 15, and any other case gives 9 when l is set,
            // or 6. Example: p false, n true, package present gives 15.
            int apiVersion;
            if (billingClient.p && !wrappedProductList.isEmpty()) {
                apiVersion = 17;
            } else if (!billingClient.n || hasPackageName == 0) {
                apiVersion = billingClient.l ? 9 : 6;
            } else {
                apiVersion = 15;
            }
            // Both paths hand a task to billingClient.g with 5000 ms and the client's handler. The
            // returned Future is awaited below.
            future = billingClient.g(new z_2(billingClient, apiVersion, productIdParam2, productTypeParam2, billingFlowParams2, bundle), 5000L, null, handler);
        } else {
            future = billingClient.g(new y_2(billingClient, productIdParam, productTypeParam, 2), 5000L, null, handler);
        }
        try {
            // The wait blocks the calling thread for at most 5000 ms. A zero response code means
            // success. Any other code becomes a result carrying that code and the debug message,
            // reported with reason 3.
            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
            String debugMessage = zzb.zzf(buyIntentBundle, "BillingClient");
            if (responseCode != 0) {
                zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                f_2 newBuilder = g.a();
                newBuilder.b = responseCode;
                newBuilder.c = debugMessage;
                g build = newBuilder.a();
                billingClient.f.n(v0_2.W(3, 2, build));
                billingClient.e(build);
                return;
            }
            // The PendingIntent under "BUY_INTENT" is passed to ProxyBillingActivity, which is
            // started from this activity to show the purchase UI.
            Intent proxyIntent = new Intent(this, ProxyBillingActivity.class);
            proxyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
            startActivity(proxyIntent);
        } catch (TimeoutException | CancellationException e) {
            zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
            d_2 eventReporter = billingClient.f;
            g timeoutResponse = v_2.k;
            eventReporter.n(v0_2.W(4, 2, timeoutResponse));
            billingClient.e(timeoutResponse);
        } catch (Exception e) {
            zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
            d_2 eventReporter = billingClient.f;
            g disconnectedResult = v_2.j;
            eventReporter.n(v0_2.W(5, 2, disconnectedResult));
            billingClient.e(disconnectedResult);
        }
    }

    /**
     * 4 is View.INVISIBLE and 0 is View.VISIBLE. Hiding this way keeps each view's space in the
     * layout, so showing the content again does not shift the screen.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            binding.contentLayout.setVisibility(4);
            binding.actionsLayout.setVisibility(4);
        } else {
            binding.contentLayout.setVisibility(0);
            binding.actionsLayout.setVisibility(0);
        }
    }

    /**
     * The button label depends only on the switch. The price text depends on both the selected
     * plan and the switch.
     */
    public final void updatePriceLabels() {
        binding.buttonLabel.setText(binding.optionSwitch.isChecked() ? 2131755302 : 2131755090);
        String text;
        // With the first plan selected and the switch on, price is formatted into the first plan's
        // string, for example "4.99" into that template. With the switch off, both plans show the
        // same fixed string.
        if (binding.firstPlanLayout.isSelected()) {
            TextView textView = binding.priceText;
            if (binding.optionSwitch.isChecked()) {
                text = getString(NPFog.d(2089595028), new Object[]{price});
            } else {
                text = getString(2131755271);
            }
            textView.setText(text);
        } else {
            // Any state other than the first plan being selected takes this branch, which uses the
            // second format string with the same price value.
            TextView textView = binding.priceText;
            if (binding.optionSwitch.isChecked()) {
                text = getString(NPFog.d(2089595038), new Object[]{price});
            } else {
                text = getString(2131755271);
            }
            textView.setText(text);
        }
    }

}
