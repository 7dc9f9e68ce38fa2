// Stand-in for a non-public AndroidX activity back-invoker observer, reached by no job of the app; compile-only.
package androidx.activity;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public final class h implements LifecycleEventObserver {
    public h(OnBackPressedDispatcher dispatcher, ComponentActivity activity) {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
