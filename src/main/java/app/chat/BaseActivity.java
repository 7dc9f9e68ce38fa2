/*
 * Wraps each new context in a configuration that uses the language stored in preferences. Each
 * live activity is also kept in a shared listener collection from creation to destruction.
 */
package app.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import prefs.AppPreferences;

import com.cyvalia.queen.ai.MyApp;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context context) {
        String language = AppPreferences.getInstance(context).getLanguage();
        // The value "system" picks the device's first locale from the system configuration. Any
        // other value is passed to new Locale as a language code, so "de" gives German.
        Locale locale = "system".equals(language) ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the shared collection does not keep destroyed
        // activities.
        MyApp.listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApp.listeners.remove(this);
    }
}
