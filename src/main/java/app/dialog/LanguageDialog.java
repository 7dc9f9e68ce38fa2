package app.dialog;

import android.app.Activity;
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

import java.util.ArrayList;

import prefs.AppPreferences;

/**
 * Language choice of the settings screen (SettingsClickListener 8). A tapped row is saved and the
 * label refreshed; the open screens are then recreated, so BaseActivity.attachBaseContext loads
 * them in the new language.
 */
public final class LanguageDialog extends Dialog implements View.OnClickListener {
    // "system" follows the device; the others are codes that Locale accepts.
    public static final String[] LANGUAGES = {"system", "en", "es", "fr", "de", "it", "pt", "ru", "tr", "ar", "hi", "ja", "ko", "zh"};

    public BillingCallbackHandler readyCallback;
    public final RadioGroup choiceGroup;

    public LanguageDialog(SettingsActivity activity) {
        super(activity);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice);
        // The window keeps the theme's dialog background, since the layout draws none of its own.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.dialogTitle)).setText(R.string.language_title);
        findViewById(R.id.dialogClose).setOnClickListener(new GenericClickListener(7, this));
        String language = AppPreferences.getInstance(activity).getLanguage();
        choiceGroup = (RadioGroup) findViewById(R.id.choiceGroup);
        for (String code : LANGUAGES) {
            RadioButton row = new RadioButton(activity);
            // Labelled as the settings row shows it: the name in its own language, capitalised.
            row.setText(SettingsActivity.languageLabel(code));
            row.setTag(code);
            row.setChecked(code.equals(language));
            row.setOnClickListener(this);
            choiceGroup.addView(row);
        }
    }

    @Override
    public final void onClick(View view) {
        AppPreferences.getInstance(getContext()).setLanguage((String) view.getTag());
        AppPreferences.save(getContext());
        readyCallback.activity.updateLanguageLabel();
        dismiss();
        // MyApp.listeners holds every screen not yet destroyed. A copy is walked, since a
        // recreated screen leaves the list and its new instance joins it.
        for (Object screen : new ArrayList<Object>(MyApp.listeners)) {
            ((Activity) screen).recreate();
        }
    }
}
