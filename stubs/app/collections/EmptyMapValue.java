// Stands in for the Kotlin standard library's internal empty map (what emptyMap() returns).
package app.collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapValue {
    public static final Map INSTANCE = Collections.emptyMap();

    private EmptyMapValue() {
    }
}
