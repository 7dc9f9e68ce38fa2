// Stands in for Play Billing's internal ImmutableList (also I2.k_2): a fixed, read-only list.
package app.immutable;

import java.util.AbstractList;
import java.util.Arrays;

public class FixedList extends AbstractList {
    public static final FixedListIterator EMPTY = new FixedList(new Object[0]).listIterator(0);
    final Object[] items;

    protected FixedList(Object[] items) {
        this.items = items;
    }

    // the first count items, none of them null
    public static FixedList asList(int count, Object[] items) {
        for (int i = 0; i < count; i++) {
            if (items[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return new FixedList(Arrays.copyOf(items, count));
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public FixedListIterator listIterator(int index) {
        return new FixedListIterator(super.listIterator(index));
    }
}
