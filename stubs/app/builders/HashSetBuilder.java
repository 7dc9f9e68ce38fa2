// Stands in for the Kotlin standard library's internal set builder (behind buildSet), which Room's schema reader uses.
package app.builders;

import java.util.HashSet;

/** A set that can be frozen: once readOnly is set, add throws. */
public final class HashSetBuilder extends HashSet {
    public boolean readOnly;

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        return super.add(element);
    }
}
