// Stands in for the Kotlin standard library's Array.asList.
package app.collections;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A list view of the array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
