package app.maps.lifecycle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

/**
 * Step that calls {@code LifecycleDelegate#onStart()} or {@code LifecycleDelegate#onResume()},
 * with the {@link #mode} selector distinguishing the two.
 */
public final class StartResumeStep implements LifecycleStep {

    /** 0 = onStart, otherwise onResume. Mirrors the same switch in {@link #getStateCode}. */
    public final int mode;

    public final DeferredLifecycleHelper helper;

    public StartResumeStep(DeferredLifecycleHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    /**
     * @return 4 when {@code mode == 0}, otherwise 5
     */
    @Override
    public int getStateCode() {
        // Any mode other than 0 means resume. Code 5 here must stay paired with onResume in
        // dispatch, and no shown step uses code 3.
        switch (mode) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public void dispatch() {
        switch (mode) {
            case 0:
                helper.a.onStart();
                return;
            default:
                helper.a.onResume();
                return;
        }
    }
}
