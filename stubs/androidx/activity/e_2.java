// Stand-in for a non-public AndroidX lifecycle observer lambda, reached by no job of the app; compile-only.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class e_2 implements LifecycleEventObserver {
    public e_2(int kind, Object target) {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
