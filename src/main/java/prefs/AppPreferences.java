package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalia.queen.ai.model.Config;
import com.cyvalia.queen.ai.model.Model;

import java.util.Calendar;

import toast.ToastFactory;

/**
 * The app's settings, kept in the SharedPreferences file "settings". getInstance returns a
 * light view of that file, so values are shared by all callers; setters write through with
 * apply(), and the save methods commit what is pending.
 * Also holds the static view lookup that the screens' view bindings use, and the app's toast.
 */
public final class AppPreferences {
    public static final String FILE = "settings";
    public static final String THEME = "theme";
    public static final String LANGUAGE = "language";
    public static final String PREMIUM = "premium";
    public static final String MODEL = "model";
    public static final String RE_TOKEN = "reToken";
    public static final String PRODUCT = "product";
    public static final String RATED = "rated";
    // requests left today, and the day (year * 1000 + day of year) that count belongs to
    public static final String REMAIN = "remain";
    public static final String REMAIN_DAY = "remainDay";

    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    /** Setters already write through; this waits until what they wrote is on disk. */
    public static void save(Context context) {
        getInstance(context).prefs.edit().commit();
    }

    /** "light", "dark" or "system" (the default: follow the device). */
    public String getTheme() {
        return prefs.getString(THEME, "system");
    }

    public void setTheme(String theme) {
        prefs.edit().putString(THEME, theme).apply();
    }

    /** A language code for Locale, or "system" (the default: the device's language). */
    public String getLanguage() {
        return prefs.getString(LANGUAGE, "system");
    }

    public void setLanguage(String language) {
        prefs.edit().putString(LANGUAGE, language).apply();
    }

    public boolean isPremium() {
        return prefs.getBoolean(PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean(PREMIUM, premium).apply();
    }

    /** The chosen model; GPT4OMINI until one is chosen. */
    public Model getModel() {
        return Model.valueOf(prefs.getString(MODEL, Model.GPT4OMINI.name()));
    }

    public void setModel(Model model) {
        prefs.edit().putString(MODEL, model.name()).apply();
    }

    /** Purchase token of the subscription, sent with each request. */
    public String getReToken() {
        return prefs.getString(RE_TOKEN, null);
    }

    public void setReToken(String reToken) {
        prefs.edit().putString(RE_TOKEN, reToken).apply();
    }

    /** Product id of the subscription. */
    public String getProduct() {
        return prefs.getString(PRODUCT, null);
    }

    public void setProduct(String product) {
        prefs.edit().putString(PRODUCT, product).apply();
    }

    /** Whether the review flow has run once. */
    public boolean isRated() {
        return prefs.getBoolean(RATED, false);
    }

    public void setRated(boolean rated) {
        prefs.edit().putBoolean(RATED, rated).apply();
    }

    /** Requests left today; a new day starts again at Config.maxDaily. */
    public int getRemain() {
        if (prefs.getInt(REMAIN_DAY, -1) != today()) {
            return Config.maxDaily;
        }
        return prefs.getInt(REMAIN, Config.maxDaily);
    }

    /** Counts one request against today's limit. */
    public void decreaseRemain() {
        int remain = Math.max(getRemain() - 1, 0);
        prefs.edit().putInt(REMAIN_DAY, today()).putInt(REMAIN, remain).apply();
    }

    /** Premium users have no daily limit. */
    public boolean canMakeRequest() {
        return isPremium() || getRemain() > 0;
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    /** A direct child's view with this id (or one inside it), as the view bindings look it up. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** A short toast placed and queued as MyApp set up in FontState. */
    public static void showToast(Context context, String message) {
        ToastFactory.create(context, message, null, 0, false).show();
    }

    /** The null check of list builders: each of the first count elements must be set. */
    public static Object[] checkElementsNotNull(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return elements;
    }
}
