// Stands in for the Kotlin standard library's internal list builder (behind buildList), which Room's schema reader uses.
package app.builders;

import java.util.ArrayList;

/** A list that can be frozen: once readOnly is set, add throws. backing is set only on sub-lists, never here. */
public final class ArrayListBuilder extends ArrayList {
    public Object backing;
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

    public int count() {
        return size();
    }
}
