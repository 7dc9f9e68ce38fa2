// Stands in for the Kotlin standard library's internal set-builder helpers (the end of buildSet).
package app.sets;

import java.util.Set;

import app.builders.HashSetBuilder;

public final class SetBuilders {
    private SetBuilders() {
    }

    /** Freezes the set and returns it. */
    public static Set build(HashSetBuilder set) {
        set.checkMutable();
        set.readOnly = true;
        return set;
    }
}
