package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.chat.BillingCallbackHandler;
import app.chat.GenericClickListener;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.ui.activity.SettingsActivity;

import prefs.AppPreferences;

/**
 * Theme choice of the settings screen (SettingsClickListener 7). A tapped row is saved, the
 * screen's label is refreshed through the callback's activity, and the night mode is applied with
 * MyApp.applyTheme, as at start.
 */
public final class ThemeDialog extends Dialog implements View.OnClickListener {
    // Stored values in row order. Anything but "light" or "dark" follows the system.
    public static final String[] THEMES = {"light", "dark", "system"};

    public BillingCallbackHandler billingCallback;
    public final RadioGroup choiceGroup;

    public ThemeDialog(SettingsActivity activity) {
        super(activity);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice);
        // The window keeps the theme's dialog background, since the layout draws none of its own.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.dialogTitle)).setText(R.string.theme_title);
        findViewById(R.id.dialogClose).setOnClickListener(new GenericClickListener(8, this));
        int[] labels = {R.string.theme_light, R.string.theme_dark, R.string.theme_system};
        String theme = AppPreferences.getInstance(activity).getTheme();
        // The last row stands for every value that is neither "light" nor "dark".
        int current = "light".equals(theme) ? 0 : "dark".equals(theme) ? 1 : 2;
        choiceGroup = (RadioGroup) findViewById(R.id.choiceGroup);
        for (int i = 0; i < THEMES.length; i++) {
            RadioButton row = new RadioButton(activity);
            row.setText(labels[i]);
            row.setTag(THEMES[i]);
            row.setChecked(i == current);
            row.setOnClickListener(this);
            choiceGroup.addView(row);
        }
    }

    @Override
    public final void onClick(View view) {
        String theme = (String) view.getTag();
        AppPreferences.getInstance(getContext()).setTheme(theme);
        AppPreferences.save(getContext());
        billingCallback.activity.updateThemeLabel();
        dismiss();
        // AppCompat recreates the open screens when the night mode changes, so this runs last.
        MyApp.applyTheme(theme);
    }
}
