// Stand-in for a Firebase lazy component set (not served) that no job of the app reaches; compile-only.
package components;

import java.util.Set;

public final class LazyValueSet {
    public Set values;
    public Set pendingProviders;
}
