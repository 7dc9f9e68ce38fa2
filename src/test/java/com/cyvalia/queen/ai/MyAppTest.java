package com.cyvalia.queen.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import app.integrity.ServiceHolder;

import com.cyvalia.queen.ai.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The app's start and its token prefetch when it comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startOpensTheDatabase() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Opening runs the schema check; the table is there and empty.
        try (Cursor cursor = MyApp.database.getOpenHelper().getWritableDatabase().query("SELECT COUNT(*) FROM ChatMessage")) {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        }
        assertTrue(app.getDatabasePath("database").exists());
        MyApp.database.close();
    }

    @Test
    public void foregroundFetchesATokenAndSchedulesTheNextOne() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // A device's store app, signed and new enough for the integrity service.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 82380000;
        store.signatures = new Signature[] {new Signature("0102")};
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(store);
        ServiceHolder.instance = null;

        // The manifest's startup provider attaches ProcessLifecycleOwner; an activity start is the
        // process's ON_START.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        TokenUtils tokenUtils = app.tokenUtils;
        assertTrue(tokenUtils.isForeground);

        long deadline = System.currentTimeMillis() + 10000;
        while (tokenUtils.token == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull(tokenUtils.token);
        assertTrue(tokenUtils.tokenExpiry > System.currentTimeMillis());
        // The next refresh is posted five minutes on.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        assertEquals(TimeUnit.MINUTES.toMillis(5), next - android.os.SystemClock.uptimeMillis());

        // The last screen stops: the process goes to the background (its ON_STOP follows the
        // delayed ON_PAUSE), and no later refresh asks for a token.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.stop();
        assertFalse(tokenUtils.isForeground);
    }
}
