// Stand-in for AndroidX SavedStateRegistry's private state, reached by no job of the app; compile-only.
package savedstate;

import android.os.Bundle;

import collection.IterableMap;

public final class StateRegistry {
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public IterableMap components;
}
