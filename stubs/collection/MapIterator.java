// Stand-in for AndroidX arch SafeIterableMap's iterator internals, reached by no job of the app; compile-only.
package collection;

import java.util.Iterator;

public final class MapIterator implements Iterator {
    public MapIterator(IterableMap map) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        return null;
    }
}
