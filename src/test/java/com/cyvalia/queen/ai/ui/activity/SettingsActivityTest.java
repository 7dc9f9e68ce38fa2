/*
 * Checks the settings screen under Robolectric. Six of the eight tests build a SettingsActivity
 * with screen(), press a row by making a SettingsClickListener with an action number, and then
 * check stored preferences, dialogs, toasts, started intents or the message table. The other two
 * check rules applied at startup: the night mode set by the Application's onCreate and the locale
 * set when an activity attaches. AppPreferences, MyApp.database and MyApp.listeners are shared by
 * every test, so each test sets or clears what it reads.
 */
package com.cyvalia.queen.ai.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import app.chat.BillingCallbackHandler;
import app.chat.SettingsClickListener;
import app.dialog.LanguageDialog;
import app.dialog.ThemeDialog;

import billing.Result;

import bindings.PriceCardBinding;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;

import databinding.ActivitySettingsBinding;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;

import purchases.PurchaseManager;

/**
 * What the settings screen does. Its layout is hidden, so the activity is built without
 * create() and, where a path reads the screen, given a binding of plain views.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * get() returns the constructed activity without running onCreate, so no view is inflated. The
     * binding is built by hand from seven LinearLayout rows, a price card made of a CardView and a
     * TextView, and loose views. Fields a test reads, such as languageValue or
     * priceCard.priceText, are these plain views.
     */
    private static SettingsActivity screen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).get();
        LinearLayout[] rows = new LinearLayout[7];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new LinearLayout(activity);
        }
        PriceCardBinding card = new PriceCardBinding(new CardView(activity), new TextView(activity));
        // Arguments go to ActivitySettingsBinding's constructor by position, so swapping two views
        // of the same type still compiles but puts each under the other's field.
        activity.viewBinding = new ActivitySettingsBinding(new ScrollView(activity), new ImageButton(activity), rows[0], rows[1], rows[2], rows[3], new TextView(activity), rows[4], card, new TextView(activity), rows[5], rows[6], new LinearLayout(activity), new TextView(activity));
        return activity;
    }

    /**
     * Counts rows with a raw query through the database's open helper rather than the DAO.
     * COUNT(*) returns exactly one row, so the result of moveToFirst is not checked, and
     * try-with-resources closes the cursor.
     */
    private static long messageCount() {
        try (Cursor cursor = MyApp.database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM ChatMessage")) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void themeRuleAtStart() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        String[] themes = {"dark", "light", "system", "sepia"};
        // Pairs with themes by index, using AppCompatDelegate's constants: 2 is MODE_NIGHT_YES, 1
        // is MODE_NIGHT_NO, and -1 is MODE_NIGHT_FOLLOW_SYSTEM. An unrecognised name such as sepia
        // is expected to follow the system.
        int[] modes = {2, 1, -1, -1};
        for (int i = 0; i < themes.length; i++) {
            AppPreferences.getInstance(app).setTheme(themes[i]);
            // what Android does for a new process: the Application's onCreate
            app.onCreate();
            // The theme name is the assertion message, so a failure names the case that broke.
            assertEquals(themes[i], modes[i], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void themeChoiceSavesUntilTheHiddenLabel() {
        SettingsActivity activity = screen();
        AppPreferences.getInstance(activity).setTheme("light");
        // Action 7 is the theme row.
        new SettingsClickListener(activity, 7).onClick(null);
        ThemeDialog dialog = (ThemeDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.choiceGroup.getChildCount());
        // With light stored, the first button is checked, and clicking the second saves dark, so
        // the dialog lists light before dark.
        assertTrue(((RadioButton) dialog.choiceGroup.getChildAt(0)).isChecked());
        // The theme labels are hidden strings (NPFog), so the label update throws after the save.
        assertThrows(Resources.NotFoundException.class, () -> dialog.choiceGroup.getChildAt(1).performClick());
        // Read after the exception, which shows that the preference is written before the label
        // update is attempted.
        assertEquals("dark", AppPreferences.getInstance(activity).getTheme());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void languageRuleOnAttach() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // the stored default, "system", follows the device
        Locale locale = Robolectric.buildActivity(SelectActivity.class).get().getResources().getConfiguration().getLocales().get(0);
        assertEquals(Locale.GERMANY, locale);
        // The preference is read by every newly built activity, so the next one picks up French
        // without a restart.
        prefs.setLanguage("fr");
        locale = Robolectric.buildActivity(SelectActivity.class).get().getResources().getConfiguration().getLocales().get(0);
        assertEquals("fr", locale.getLanguage());
    }

    @Test
    public void languageChoiceSavesAndRelabels() {
        SettingsActivity activity = screen();
        // Screens left open by other tests would be recreated; none here can open (hidden layouts).
        MyApp.listeners.clear();
        // Action 8 is the language row; with the default stored, the first button is checked.
        new SettingsClickListener(activity, 8).onClick(null);
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.choiceGroup.getChildAt(0)).isChecked());
        // Found by its language tag rather than its position, so reordering the list does not
        // break the test.
        RadioButton spanish = (RadioButton) dialog.choiceGroup.findViewWithTag("es");
        spanish.performClick();
        assertEquals("es", AppPreferences.getInstance(activity).getLanguage());
        // The row's label is updated in place through the activity's binding, in the language's
        // own name.
        assertEquals("Español", activity.viewBinding.languageValue.getText().toString());
        // Choosing a language also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearHistoryEmptiesTheTableAndSaysSo() throws Exception {
        SettingsActivity activity = screen();
        // Both inserts run on a separate thread, and join() waits for them, so the count below
        // sees two rows.
        Thread insert = new Thread(() -> {
            for (long disc = 1; disc <= 2; disc++) {
                ChatMessage message = new ChatMessage(disc, Model.GPT4OMINI);
                message.content = "hello " + disc;
                MyApp.database.dao().insert(message);
            }
        });
        insert.start();
        insert.join();
        assertEquals(2, messageCount());
        // Action 1 clears the history. The toast appears at once, while the delete may still be
        // pending.
        new SettingsClickListener(activity, 1).onClick(null);
        assertEquals(activity.getString(R.string.history_cleared), ShadowToast.getTextOfLatestToast());
        // the delete runs on AsyncTask's own thread
        for (int i = 0; i < 500 && messageCount() != 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, messageCount());
    }

    @Test
    public void premiumCardShowsTheYearlyPricePerWeek() {
        SettingsActivity activity = screen();
        TextView price = activity.viewBinding.priceCard.priceText;
        price.setText("-");
        // a failed query leaves the card as it is
        new BillingCallbackHandler(activity).onResult(new Result(6, "error"), new ArrayList());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-", price.getText().toString());
        // as SettingsActivity.onCreate asks for it; the catalogue's year plan is 39.99 USD
        PurchaseManager.getInstance(activity.getApplicationContext()).fetch(new BillingCallbackHandler(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // A weekly figure: 39.99 / 52 = 0.769…, which formats to 0.77, so the card reads "0.77
        // USD" in an English locale.
        assertEquals(String.format("%.2f", 39.99 / 52) + " USD", price.getText().toString());
    }

    @Test
    public void linkRowsOpenTheirPagesAndSwallowAMissingApp() {
        SettingsActivity activity = screen();
        ShadowActivity shadow = shadowOf(activity);
        // Actions pair by index with the pages below.
        int[] actions = {0, 9, 10};
        String[] pages = {"https://app.example/privacy", "https://play.google.com/store/account/subscriptions", "https://app.example/terms"};
        for (int i = 0; i < actions.length; i++) {
            new SettingsClickListener(activity, actions[i]).onClick(null);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
        // no app for the links: nothing starts and nothing is thrown
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int action : actions) {
            new SettingsClickListener(activity, action).onClick(null);
        }
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        SettingsActivity activity = screen();
        ShadowActivity shadow = shadowOf(activity);
        new SettingsClickListener(activity, 2).onClick(null);
        // Without checkActivities, the store-scheme intent is recorded as started even though
        // nothing resolves it.
        assertEquals("market://details?id=com.cyvalia.queen.ai", shadow.getNextStartedActivity().getDataString());
        // no store app, only a browser
        String web = "https://play.google.com/store/apps/details?id=com.cyvalia.queen.ai";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves, so the store intent throws and the listener's second
        // attempt uses the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new SettingsClickListener(activity, 2).onClick(null);
        assertEquals(web, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void backLeavesWithItsTransitionAndCardOpensThePaywall() {
        SettingsActivity activity = screen();
        ShadowActivity shadow = shadowOf(activity);
        new SettingsClickListener(activity, 6).onClick(null);
        // Action 6 is the premium card, which starts GetPremiumActivity.
        assertEquals(new ComponentName(activity, GetPremiumActivity.class), shadow.getNextStartedActivity().getComponent());
        // Action 5 is the back button.
        new SettingsClickListener(activity, 5).onClick(null);
        assertTrue(activity.isFinishing());
        // Robolectric's back finishes without the activity's finish(); the platform's calls it.
        activity.finish();
        // The transition is recorded only when finish() runs, so these checks come after the
        // explicit call.
        assertEquals(2130772012, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(2130772015, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
