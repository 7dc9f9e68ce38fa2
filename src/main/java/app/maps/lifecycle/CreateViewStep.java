/*
 * Keeps the arguments of a view-creation call so dispatch can make it later and put the created
 * view into container. Its state code 2 follows CreateStep's 1.
 */
package app.maps.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Step that replaces the content of {@code container} with the view created by
 * {@link LifecycleDelegate#onCreateView(LayoutInflater, ViewGroup, Bundle)}.
 */
public final class CreateViewStep implements LifecycleStep {

    public final DeferredLifecycleHelper helper;
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle savedState;

    public CreateViewStep(DeferredLifecycleHelper helper, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        this.helper = helper;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;
    }

    @Override
    public int getStateCode() {
        return 2;
    }

    @Override
    public void dispatch() {
        // Clearing first leaves the created view as the container's only child, so dispatching
        // twice replaces the old view instead of stacking a second one.
        container.removeAllViews();
        container.addView(helper.a.onCreateView(inflater, parent, savedState));
    }
}
