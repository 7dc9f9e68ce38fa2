/*
 * Robolectric tests of the premium refresh the chat screen starts with PurchaseManager.fetch and a
 * ChatActionCallback, and of the premium gates on the think and search buttons and the model list.
 * setUp clears the PurchaseManager and BillingClientImpl singletons and the test purchase, so each
 * test starts as a free user with a fresh billing client. buyAndRefresh sets a store purchase and
 * runs the refresh, after which tests check the preferences, the drawer card's price and whether
 * GetPremiumActivity was started.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatListAdapter;
import app.databinding.MainBinding;

import billing.BillingClientImpl;

import bindings.PriceCardBinding;

import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import drawer.IncludeBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;

import purchases.PurchaseManager;

/**
 * The premium refresh when the chat screen opens, and the premium gates of the chat
 * screen. The main layout can't inflate here, so binding is built of plain views.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumGateTest {
    private Application app;
    private MainActivity main;
    private PriceCardBinding card;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both singletons outlive a test, so they are nulled to make getInstance build fresh ones.
        resetStatic(PurchaseManager.class, "instance");
        resetStatic(BillingClientImpl.class, "current");
        BillingClientImpl.setTestPurchase(null);
        // The activity is not created, so its onCreate refresh does not run; refresh() stands in
        // for it.
        main = Robolectric.buildActivity(MainActivity.class).get();
        Context c = main;
        // The card's TextView is the priceText that refreshFollowsTheStorePurchase reads.
        card = new PriceCardBinding(new CardView(c), new TextView(c));
        main.binding = new MainBinding(null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, new IncludeBinding(null, null, null, card, null, 0),
                null, null, null, null, null, null, null, new LinearLayout(c), new LinearLayout(c));
    }

    @After
    public void tearDown() {
        BillingClientImpl.setTestPurchase(null);
    }

    static void resetStatic(Class type, String name) throws Exception {
        // getDeclaredField throws if the field is absent, which fails setUp instead of leaving old
        // state.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The premium refresh as MainActivity.onCreate starts it. */
    private void refresh() {
        PurchaseManager.getInstance(app).fetch(new ChatActionCallback(main));
    }

    /**
     * A subscription bought in the store (the test's own call), then the refresh: PremiumTask 1 turns
     * premium on and stops at the drawer card's hidden id.
     */
    private void buyAndRefresh() {
        // A first fetch with a no-op callback comes before the purchase is set on the client.
        PurchaseManager.getInstance(app).fetch(client -> { });
        BillingClientImpl.setTestPurchase("year");
        // The refresh is expected to throw when it reaches the drawer card's view.
        assertThrows(NullPointerException.class, this::refresh);
        // Premium is already saved when the throw happens.
        assertTrue(AppPreferences.getInstance(app).isPremium());
    }

    @Test
    public void refreshFollowsTheStorePurchase() {
        buyAndRefresh();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The token and product follow from the "year" test purchase.
        assertEquals("test-token-year", prefs.getReToken());
        assertEquals("year", prefs.getProduct());
        // A pro model is saved, so the next refresh has to put it back.
        prefs.setModel(Model.GPT4O);
        AppPreferences.save(app);

        // the subscription ended: premium and the pro model go, the card shows the weekly price
        BillingClientImpl.setTestPurchase(null);
        refresh();
        prefs = AppPreferences.getInstance(app);
        assertFalse(prefs.isPremium());
        assertEquals(Model.GPT4OMINI, prefs.getModel());
        // $39.99 a year is 0.77 a week
        assertEquals("0.77 USD", card.priceText.getText().toString());
    }

    @Test
    public void deepThinkAndSearchOpenThePaywallUntilPaid() {
        View think = main.binding.thinkButton;
        View search = main.binding.searchButton;
        new ChatButtonListener(main, 6).onClick(think);
        assertPaywallOpened();
        new ChatButtonListener(main, 7).onClick(search);
        assertPaywallOpened();
        // A free user's click opens the paywall without selecting the button.
        assertFalse(think.isSelected());
        assertFalse(search.isSelected());

        buyAndRefresh();
        new ChatButtonListener(main, 6).onClick(think);
        assertTrue(think.isSelected());
        new ChatButtonListener(main, 7).onClick(search);
        assertTrue(search.isSelected());
        // Selecting search clears think, so the two are not on together.
        assertFalse(think.isSelected());
        // assertPaywallOpened consumed the two earlier starts, so a null here means the paid
        // clicks started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void proModelOpensThePaywallForAFreeUser() {
        // the model picker's list (ModelPickerSheet), laid out so its rows have positions;
        // the model rule itself is tested with the model list: only the premium gate here
        ChatListAdapter adapter = new ChatListAdapter(main, new ArrayList<>(Arrays.asList(Model.values())));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        // Measuring and laying out the list creates the view holders that
        // findViewHolderForAdapterPosition looks up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Model before = AppPreferences.getInstance(app).getModel();

        list.findViewHolderForAdapterPosition(Model.GPT4O.ordinal()).itemView.performClick();
        assertPaywallOpened();
        // The click leaves no model selected and the saved model unchanged.
        assertNull(adapter.selected);
        assertEquals(before, AppPreferences.getInstance(app).getModel());
    }

    private void assertPaywallOpened() {
        // getNextStartedActivity takes the oldest started intent off the queue, so each call
        // checks one start; if none was started it returns null and next.getComponent() throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GetPremiumActivity.class.getName(), next.getComponent().getClassName());
    }
}
