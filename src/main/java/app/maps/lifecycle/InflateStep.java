/*
 * Keeps the activity and both bundles of an inflate call, which dispatch passes on unchanged
 * through the helper; its state code 0 is the lowest among the lifecycle steps here.
 */
package app.maps.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

/** Step that calls {@link LifecycleDelegate#onInflate(Activity, Bundle, Bundle)}. */
public final class InflateStep implements LifecycleStep {

    public final DeferredLifecycleHelper helper;
    public final Activity activity;
    public final Bundle savedInstanceState;
    public final Bundle inflateExtras;

    /**
     * The two bundles stay apart and are passed in this order, savedInstanceState before
     * inflateExtras.
     */
    public InflateStep(DeferredLifecycleHelper helper, Activity activity, Bundle savedInstanceState, Bundle inflateExtras) {
        this.helper = helper;
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
        this.inflateExtras = inflateExtras;
    }

    @Override
    public int getStateCode() {
        return 0;
    }

    @Override
    public void dispatch() {
        helper.a.onInflate(activity, savedInstanceState, inflateExtras);
    }
}
