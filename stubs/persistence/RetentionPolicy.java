// Stand-in for a datatransport event-store config (not served) that no job of the app reaches; compile-only.
package persistence;

public final class RetentionPolicy {
    public int maxEvents;
}
