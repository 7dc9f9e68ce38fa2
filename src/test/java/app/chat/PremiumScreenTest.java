/*
 * Tests the premium purchase screen without running its create step, since onCreate would inflate
 * a layout Robolectric can't load. setUp nulls the PurchaseManager and BillingClientImpl statics
 * and the test purchase, builds the activity uncreated and gives it a binding of plain views with
 * the first plan selected. queryPlans runs the product query through a PlanRecorder, which keeps
 * the plan list the store answered with, and expects the run to end at a missing string resource.
 * Later tests pass those plans to basePrice and PlanClickListener. Each test calls listeners and
 * callbacks directly, then checks activity fields, saved preferences, view state and the next
 * started intent.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import billing.BillingClientImpl;
import billing.OfferInfo;
import billing.PricingPhase;
import billing.ProductInfo;
import billing.PurchasesUpdatedListener;
import billing.ResultListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

import databinding.GetPremiumBinding;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPreferences;

import purchases.PurchaseManager;

/**
 * What the premium screen does. Its layout is hidden, so the activity is not created; the
 * paths run on a binding of plain views, as onCreate would build it.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    /**
     * The Robolectric application, used for preferences and for reading string resources in the
     * label checks.
     */
    private Application app;
    private GetPremiumActivity activity;
    /**
     * A new PurchaseManager per test, because setUp clears the singleton field before getInstance
     * creates it.
     */
    private PurchaseManager manager;

    /** The store's client, keeping the plans it answered the premium screen's query with. */
    static final class PlanRecorder extends BillingClientImpl {
        /**
         * Null until the query is answered; after that it holds whatever list the base client
         * passed on, unchanged.
         */
        List<ProductInfo> plans;

        PlanRecorder(Context context, PurchasesUpdatedListener updates) {
            super(context, updates);
        }

        /**
         * Puts a listener in front of the caller's: it stores the list first and then forwards the
         * same result and list, so the screen sees the store's answer as it was.
         */
        @Override
        public void b(w3.c_2 params, ResultListener listener) {
            super.b(params, (result, list) -> {
                plans = list;
                listener.onResult(result, list);
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This has to run before getInstance, or the manager left by an earlier test, with its
        // client and listeners, would be handed back.
        resetStatic(PurchaseManager.class, "instance");
        resetStatic(BillingClientImpl.class, "current");
        // Clears a purchase an earlier test set, so restore and purchase paths start with none.
        BillingClientImpl.setTestPurchase(null);
        manager = PurchaseManager.getInstance(app);
        // get() without create(), so onCreate never runs and no layout is inflated.
        activity = Robolectric.buildActivity(GetPremiumActivity.class).get();
        Context c = activity;
        // The binding takes its root and child views by position, 18 here, so their order has to
        // follow GetPremiumBinding's constructor; the field names used below, such as
        // firstPlanLayout and buttonLabel, refer to these slots.
        activity.binding = new GetPremiumBinding(new ConstraintLayout(c), new TextView(c), new ImageButton(c),
                new LinearLayout(c), new TextView(c), new TextView(c), new Switch(c), new RelativeLayout(c),
                new TextView(c), new TextView(c), new TextView(c), new TextView(c), new LinearLayout(c),
                new TextView(c), new TextView(c), new ConstraintLayout(c), new ConstraintLayout(c), new TextView(c));
        // as onCreate leaves the screen for a free user
        activity.binding.firstPlanLayout.setSelected(true);
    }

    @After
    public void tearDown() {
        // The test purchase is static state, so it is cleared after each test as well as before.
        BillingClientImpl.setTestPurchase(null);
    }

    /**
     * Sets a private static field to null by reflection; the null receiver works only for static
     * fields, and a misspelled name fails with NoSuchFieldException.
     */
    static void resetStatic(Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * A missing resource's exception message names its id in hex, so tests match that text; for
     * example, hex(255) gives "ff".
     */
    static String hex(int id) {
        return Integer.toHexString(id);
    }

    /** The plan query up to the first hidden string: the week plan's price label (PremiumTask 0). */
    private List<ProductInfo> queryPlans() {
        // The manager is passed as the client's purchase listener, as the app wires it.
        PlanRecorder recorder = new PlanRecorder(app, manager);
        // The connection is started first, because a client that never connected answers every
        // query with an error.
        recorder.startConnection();
        // The screen fills its plan rows until it reads a string resource that can't be found;
        // this exception is expected and marks how far the query got.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> activity.queryProductDetails(recorder));
        // Checks that the stop came at that resource and not at an earlier one; the message is
        // printed if the check fails.
        assertTrue(stop.getMessage(), stop.getMessage().contains(hex(2089595027)));
        // Filled before the stop, because the recorder stores the list before it forwards it.
        return recorder.plans;
    }

    /**
     * Uses the first pricing phase of a plan's last offer; a plan with no offers would make
     * get(-1) throw. The casts are needed because the lists are raw.
     */
    private static PricingPhase basePrice(ProductInfo plan) {
        OfferInfo last = (OfferInfo) plan.offers.get(plan.offers.size() - 1);
        return (PricingPhase) last.pricing.phaseList.get(0);
    }

    @Test
    public void openingQueriesWeekAndYearAndReachesTheWeekPrice() {
        // the plan query as the app joins it: PremiumCallback 1 -> queryProductDetails -> MultiTaskListener 4
        // -> PremiumTask 0, which stops at the week label's hidden string.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> manager.fetch(new PremiumCallback(activity, 1)));
        // The full callback path stops at the same resource as the direct query.
        assertTrue(stop.getMessage().contains(hex(2089595027)));
        // One query means one attempt; the retry test below shows this counter rising on failures.
        assertEquals(1, activity.purchaseAttempts);

        List<ProductInfo> plans = queryPlans();
        assertEquals(2, plans.size());
        assertEquals("week", plans.get(0).productId);
        assertEquals("year", plans.get(1).productId);
        // Micros are the price times 1,000,000: 4990000 is 4.99 and 39990000 is 39.99, which later
        // show as "$4.99" and "$39.99".
        assertEquals(4990000L, basePrice(plans.get(0)).priceMicros);
        assertEquals(39990000L, basePrice(plans.get(1)).priceMicros);
    }

    @Test
    public void failedQueryIsRetriedThenShowsTheErrorDialog() {
        // a client that never connected answers every query with an error
        BillingClientImpl offline = new BillingClientImpl(app, manager);
        // The client is never started, so the query fails, is retried and then gives up.
        activity.queryProductDetails(offline);
        // Three attempts are counted before the error dialog is shown.
        assertEquals(3, activity.purchaseAttempts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeLeavesTheScreen() {
        // Action 0 is close, so the activity finishes.
        new PremiumActionListener(activity, 0).onClick(activity.binding.closeButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreWithoutPurchaseKeepsPremiumOff() {
        // The empty callback only connects the manager's client before restore runs.
        manager.fetch(client -> { });
        // PurchaseTask 0's "none" toast is a hidden string
        Resources.NotFoundException none = assertThrows(Resources.NotFoundException.class,
                () -> new PremiumActionListener(activity, 1).onClick(activity.binding.actionText));
        assertTrue(none.getMessage().contains(hex(2089595227)));
        // Nothing is waiting to be applied, premium stays off and no screen is started.
        assertFalse(activity.pendingUpdate);
        assertFalse(AppPreferences.getInstance(app).isPremium());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoreAcknowledgesAPaidPurchaseAndTurnsPremiumOn() throws Exception {
        manager.fetch(client -> { });
        // The returned Purchase exposes its JSON as c, so the test can change its state and read
        // the acknowledged flag.
        Purchase purchase = BillingClientImpl.setTestPurchase("week");
        // a pending purchase is skipped: not acknowledged, premium stays off
        purchase.c.put("purchaseState", 4);
        new PremiumActionListener(activity, 1).onClick(activity.binding.actionText);
        assertFalse(purchase.c.getBoolean("acknowledged"));
        assertFalse(AppPreferences.getInstance(app).isPremium());

        // State 0 counts as paid: restore acknowledges it and stores premium with the token and
        // product.
        purchase.c.put("purchaseState", 0);
        new PremiumActionListener(activity, 1).onClick(activity.binding.actionText);
        assertTrue(purchase.c.getBoolean("acknowledged"));
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertTrue(prefs.isPremium());
        // The test purchase's token is "test-token-" followed by the product id.
        assertEquals("test-token-week", prefs.getReToken());
        assertEquals("week", prefs.getProduct());
    }

    @Test
    public void planClicksAndTrialSwitchSetTheLabels() {
        // Plans come first because PlanClickListener needs a plan and its base price phase.
        List<ProductInfo> plans = queryPlans();
        manager.fetch(client -> { });
        GetPremiumBinding b = activity.binding;
        // as onCreate (:303-304) wires the free-trial row
        b.optionSwitch.setChecked(true);
        b.switchLayout.setOnClickListener(new PremiumActionListener(activity, 2));
        b.optionSwitch.setOnCheckedChangeListener(new ToggleCheckListener(activity, 0));

        // the option switch turned off (the on texts are hidden strings)
        b.switchLayout.performClick();
        assertFalse(b.optionSwitch.isChecked());
        assertFalse(b.switchLayout.isSelected());
        assertEquals(app.getString(2131755250), b.subtitleText.getText().toString());
        assertEquals(app.getString(2131755106), b.detailText.getText().toString());
        assertEquals(app.getString(2131755090), b.buttonLabel.getText().toString());
        assertEquals(app.getString(2131755271), b.priceText.getText().toString());

        // the year plan, as PremiumTask 0 wires it
        new PlanClickListener(activity, basePrice(plans.get(1)), plans.get(1), manager.client, 1).onClick(null);
        assertTrue(b.secondPlanLayout.isSelected());
        assertFalse(b.firstPlanLayout.isSelected());
        // The formatted price from the base phase is kept on the activity for the title and the
        // buy button.
        assertEquals("$39.99", activity.price);
        assertEquals(app.getString(2131755270, "$39.99"), b.titleText.getText().toString());
        assertEquals(app.getString(2131755271), b.priceText.getText().toString());

        // the week plan
        new PlanClickListener(activity, basePrice(plans.get(0)), plans.get(0), manager.client, 0).onClick(null);
        assertTrue(b.firstPlanLayout.isSelected());
        assertFalse(b.secondPlanLayout.isSelected());
        assertEquals("$4.99", activity.price);
        assertEquals(app.getString(2131755269, "$4.99"), b.titleText.getText().toString());

        // the week plan's subscribe button (PlanClickListener2) starts the store's buy flow
        b.buttonLabel.performClick();
        // The buy flow shows up as a started ProxyBillingActivity.
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
    }

    @Test
    public void subscribeOpensTheBuyFlowAndOnlyAPurchaseTurnsPremiumOn() throws Exception {
        List<ProductInfo> plans = queryPlans();
        manager.fetch(client -> { });
        // the plan query sets this once answered (PremiumCallback); the hidden label stops it
        manager.readyListener = new PremiumCallback(activity, 3);
        new PlanClickListener(activity, basePrice(plans.get(1)), plans.get(1), manager.client, 1).onClick(null);

        // buying: PlanClickListener 2 -> launchBillingFlow -> the store's buy dialog
        activity.binding.buttonLabel.performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        // the dialog closes without a purchase: nothing changes
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create();
        assertFalse(AppPreferences.getInstance(app).isPremium());

        // the store reports a purchase: PremiumCallback 3 -> PurchaseTask -> acknowledge
        Purchase purchase = BillingClientImpl.setTestPurchase("year");
        assertTrue(purchase.c.getBoolean("acknowledged"));
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertTrue(prefs.isPremium());
        assertEquals("year", prefs.getProduct());
    }

    @Test
    public void policyPhrasesOpenTheirPages() {
        // the spans onCreate puts on the policy text
        new PolicyLinkSpan(activity, 0).onClick(activity.binding.policyText);
        assertEquals("https://policies.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        new PolicyLinkSpan(activity, 1).onClick(activity.binding.policyText);
        assertEquals("https://policies.example/terms", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
