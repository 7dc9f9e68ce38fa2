/*
 * Keeps a helper and saved state so the create call can run later through dispatch; its state code
 * 1 sits between InflateStep's 0 and CreateViewStep's 2.
 */
package app.maps.lifecycle;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

/** Step that calls {@code LifecycleDelegate#onCreate(Bundle)}. */
public final class CreateStep implements LifecycleStep {

    public final DeferredLifecycleHelper helper;
    public final Bundle savedState;

    public CreateStep(DeferredLifecycleHelper helper, Bundle savedState) {
        this.helper = helper;
        this.savedState = savedState;
    }

    @Override
    public int getStateCode() {
        return 1;
    }

    @Override
    public void dispatch() {
        helper.a.onCreate(savedState);
    }
}
