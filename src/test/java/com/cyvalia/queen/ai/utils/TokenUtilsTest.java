/*
 * Tests TokenUtils.requestVerdict under Robolectric. Each test reads the TokenUtils held by the
 * test Application, may register a fake store package with the shadow package manager, and then
 * sends a request. It then pumps the main looper until a callback has fired or ten seconds have
 * passed. Results go into the token and error fields, which the assertions read.
 */
package com.cyvalia.queen.ai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.cyvalia.queen.ai.MyApp;

import integrity.IntegrityError;
import integrity.TokenCallback;

import app.integrity.ServiceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TokenUtils.requestVerdict: a token with a store app installed, the request's own -14 without one. */
@RunWith(RobolectricTestRunner.class)
public class TokenUtilsTest {
    private MyApp app;
    private TokenUtils utils;
    private String token;
    private Exception error;

    @Before
    public void setUp() {
        // The integrity client is a process-wide singleton; a new test has a new Application.
        ServiceHolder.instance = null;
        app = (MyApp) RuntimeEnvironment.getApplication();
        utils = app.tokenUtils;
    }

    /**
     * Only versionCode changes between the tests: 82380000 must yield a token and 82379999 must be
     * refused.
     */
    private void installStore(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.versionCode = versionCode;
        info.signatures = new Signature[] {new Signature("30820122")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs requestVerdict and waits for its listener, which runs on the main thread. */
    private void request() throws InterruptedException {
        // Both fields are cleared so that a second request in the same test is not ended by the
        // first call's result.
        token = null;
        error = null;
        utils.requestVerdict(new TokenCallback() {
            @Override
            public void onToken(String t) {
                token = t;
            }

            @Override
            public void onError(Exception e) {
                error = e;
            }
        });
        // The ten-second cap ends the loop if no listener ever fires, so the test fails on its
        // assertions instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (token == null && error == null && System.currentTimeMillis() < deadline) {
            // idle runs the tasks queued on the main looper, where the listener is posted; the
            // short sleep gives background work time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void tokenIssuedWithStoreInstalledAndCachedForFiveMinutes() throws Exception {
        installStore(82380000);
        long before = System.currentTimeMillis();
        request();
        assertNull(error);
        assertNotNull(token);
        // MainActivity.requestCompletion reuses this token until tokenExpiry.
        assertEquals(token, utils.token);
        // The bounds allow any moment during the request plus 300000 ms. For example, with before
        // = 1000 the expiry must be at least 301000.
        assertTrue(utils.tokenExpiry >= before + 300000L && utils.tokenExpiry <= System.currentTimeMillis() + 300000L);
    }

    @Test
    public void refusedWithMinus14WithoutStoreOrWithOlderStore() throws Exception {
        request();
        assertNull(token);
        // A null error or one that is not an IntegrityError makes this cast throw and fails the
        // test.
        assertEquals(-14, ((IntegrityError) error).getErrorCode());
        assertNull(utils.token);

        // This runs in the same test after the refusal above, with a version code one below the
        // accepted one.
        installStore(82379999);
        request();
        assertNull(token);
        assertEquals(-14, ((IntegrityError) error).getErrorCode());
        assertNull(utils.token);
    }
}
