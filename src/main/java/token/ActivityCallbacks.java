package token;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyvalia.queen.ai.utils.TokenUtils;

/**
 * Activity callbacks TokenUtils registers with the Application (and MyApp unregisters). The
 * foreground state itself comes from the process lifecycle, so these only keep the link.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final TokenUtils tokenUtils;

    public ActivityCallbacks(TokenUtils tokenUtils) {
        this.tokenUtils = tokenUtils;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
