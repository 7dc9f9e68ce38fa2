// Stands in for Play Billing's internal ImmutableList.of under its minified name.
package I2;

import app.immutable.FixedList;

import java.util.List;

public final class k_2 {
    public static List g(int count, Object[] items) {
        return FixedList.asList(count, items);
    }
}
