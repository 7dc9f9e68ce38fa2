// Stands in for the Kotlin standard library's internal map builder (behind buildMap), which Room's schema reader uses.
package app.builders;

import java.util.HashMap;

/** A map that can be frozen: once readOnly is set, put throws. */
public final class MutableMapBuilder extends HashMap {
    public boolean readOnly;

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        return super.put(key, value);
    }
}
