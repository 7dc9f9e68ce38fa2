// Stand-in for an analytics-connector internal (event filter sets) that no job of the app reaches; compile-only.
package app.analytics;

import java.util.Set;

public final class EventFilters {
    public static Set<String> blockedOrigins;
    public static Set<String> blockedEvents;
    public static Set<String> blockedParams;
}
