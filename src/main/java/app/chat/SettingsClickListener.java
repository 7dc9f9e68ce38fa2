/*
 * A click handler for the settings screen that picks one of eleven actions from its code. Most
 * open a page in a viewer: the privacy page, the store listing, the subscription page or the
 * terms. The others run a background task with a UI refresh, show the feedback sheet, build a
 * confirmation dialog, go back, open the premium screen, or open the theme or language dialog.
 * Code 4 builds its dialog by hand from a builder and wires the positive button to a new listener
 * with code 1, so confirming runs the background step. The negative listener is left null.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.builder.MessageDialogBuilder;
import app.dialog.DialogButtonListener;
import app.dialog.FeedbackSheet;
import app.dialog.LanguageDialog;
import app.dialog.MessageDialog;
import app.dialog.ThemeDialog;
import app.tasks.TaskRunnable;
import app.transport.runtime.EventMaintenanceTask;

import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.SettingsActivity;

import np.NPFog;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                settingsActivity.getClass();
                try {
                    // If the viewer cannot be started, for example because no browser is
                    // installed, the exception is caught and only logged, so the click does
                    // nothing visible.
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/privacy")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                settingsActivity.getClass();
                // The task goes to AsyncTask's shared executor and is not awaited. runOnUiThread,
                // called from this click on the main thread, runs the runnable at once, so it may
                // run before the task finishes.
                AsyncTask.execute(new EventMaintenanceTask(1));
                settingsActivity.runOnUiThread(new TaskRunnable(5, settingsActivity));
                return;
            case 2:
                String packageName = settingsActivity.getPackageName();
                try {
                    // The market: scheme opens the store app's page for this app's package name.
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (Exception unused) {
                    // No store app handled the market link; open the store page in the browser instead.
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            case 3:
                settingsActivity.getClass();
                new FeedbackSheet(null).show(settingsActivity.getSupportFragmentManager(), "FeedbackBottomSheet");
                return;
            case 4:
                settingsActivity.getClass();
                // The builder holds only texts, listeners and a color; the dialog below reads them
                // after its views are bound.
                MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(settingsActivity, 1);
                messageDialogBuilder.title = settingsActivity.getString(NPFog.d(2089595384));
                messageDialogBuilder.message = settingsActivity.getString(NPFog.d(2089595390));
                // Confirming reuses this class with code 1, which starts the background task and
                // posts the UI refresh.
                SettingsClickListener settingsClickListener = new SettingsClickListener(settingsActivity, 1);
                messageDialogBuilder.positiveText = settingsActivity.getString(NPFog.d(2089595391));
                messageDialogBuilder.positiveListener = settingsClickListener;
                messageDialogBuilder.negativeText = settingsActivity.getString(NPFog.d(2089595280));
                messageDialogBuilder.negativeListener = null;
                messageDialogBuilder.positiveColor = Integer.valueOf(settingsActivity.getColor(NPFog.d(2090447547)));
                MessageDialog messageDialog = new MessageDialog(settingsActivity);
                // The title feature must be dropped before setContentView, since requesting a
                // window feature after the content is set throws.
                messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                messageDialog.setContentView(NPFog.d(2090316178));
                if (messageDialog.getWindow() != null) {
                    // The transparent background lets the layout's own shape show at the corners.
                    messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Views are looked up only after setContentView, because findViewById searches
                // that layout.
                messageDialog.titleView = (TextView) messageDialog.findViewById(NPFog.d(2090120190));
                messageDialog.messageView = (TextView) messageDialog.findViewById(NPFog.d(2090120191));
                messageDialog.positiveButton = (TextView) messageDialog.findViewById(NPFog.d(2090119639));
                messageDialog.negativeButton = (TextView) messageDialog.findViewById(NPFog.d(2090119638));
                messageDialog.divider = messageDialog.findViewById(NPFog.d(2090119455));
                String title = (String) messageDialogBuilder.title;
                // A null title or message keeps whatever text the layout itself defines.
                if (title != null) {
                    messageDialog.titleView.setText(title);
                }
                String message = (String) messageDialogBuilder.message;
                if (message != null) {
                    messageDialog.messageView.setText(message);
                }
                String positiveText = (String) messageDialogBuilder.positiveText;
                if (positiveText != null) {
                    messageDialog.positiveButton.setText(positiveText);
                    // The button listener gets the builder and the dialog, with 0 for the positive
                    // button and 1 for the negative one; the color is applied only when the
                    // builder holds one.
                    messageDialog.positiveButton.setOnClickListener(new DialogButtonListener(messageDialogBuilder, messageDialog, 0));
                    Integer num = (Integer) messageDialogBuilder.positiveColor;
                    if (num != null) {
                        messageDialog.positiveButton.setTextColor(num.intValue());
                    }
                } else {
                    // A missing button text hides that button and the divider, so a
                    // one-button dialog shows no stray line.
                    messageDialog.positiveButton.setVisibility(View.GONE);
                    messageDialog.divider.setVisibility(View.GONE);
                }
                String negativeText = (String) messageDialogBuilder.negativeText;
                if (negativeText != null) {
                    messageDialog.negativeButton.setText(negativeText);
                    messageDialog.negativeButton.setOnClickListener(new DialogButtonListener(messageDialogBuilder, messageDialog, 1));
                } else {
                    messageDialog.negativeButton.setVisibility(View.GONE);
                    messageDialog.divider.setVisibility(View.GONE);
                }
                messageDialog.show();
                return;
            case 5:
                settingsActivity.onBackPressed();
                return;
            case 6:
                settingsActivity.getClass();
                settingsActivity.startActivity(new Intent(settingsActivity, GetPremiumActivity.class));
                return;
            case 7:
                settingsActivity.getClass();
                ThemeDialog themeDialog = new ThemeDialog(settingsActivity);
                // Each dialog gets its own handler bound to this activity, through which it
                // refreshes the settings screen's label.
                themeDialog.billingCallback = new BillingCallbackHandler(settingsActivity);
                themeDialog.show();
                return;
            case 8:
                settingsActivity.getClass();
                LanguageDialog languageDialog = new LanguageDialog(settingsActivity);
                // Wired the same way as the theme dialog, through a field with a different name.
                languageDialog.readyCallback = new BillingCallbackHandler(settingsActivity);
                languageDialog.show();
                return;
            case 9:
                settingsActivity.getClass();
                try {
                    // Opens the store's subscription management page; as with the privacy link, a
                    // failure is only logged.
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Code 10 and any other unlisted code open the terms page.
            default:
                settingsActivity.getClass();
                try {
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/terms")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
