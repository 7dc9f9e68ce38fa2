package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvalia.queen.ai.model.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily free-request count that the chat screen checks before each request. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void dailyCountRunsOutAndStartsAgainNextDay() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertEquals(Config.maxDaily, prefs.getRemain());

        // each answered request counts, through any instance (they share the file)
        for (int i = 1; i <= Config.maxDaily; i++) {
            assertTrue(AppPreferences.getInstance(app).canMakeRequest());
            AppPreferences.getInstance(app).decreaseRemain();
            assertEquals(Config.maxDaily - i, prefs.getRemain());
        }
        assertFalse(prefs.canMakeRequest());
        prefs.decreaseRemain();
        assertEquals(0, prefs.getRemain());

        // a count left from another day does not hold today
        prefs.prefs.edit().putInt(AppPreferences.REMAIN_DAY, 2001001).commit();
        assertEquals(Config.maxDaily, prefs.getRemain());
        assertTrue(prefs.canMakeRequest());
        prefs.decreaseRemain();
        assertEquals(Config.maxDaily - 1, prefs.getRemain());
    }
}
