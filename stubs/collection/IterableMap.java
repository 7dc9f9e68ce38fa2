// Stand-in for AndroidX arch SafeIterableMap internals, reached by no job of the app; compile-only.
package collection;

import java.util.WeakHashMap;

public final class IterableMap {
    public WeakHashMap iterators;
}
