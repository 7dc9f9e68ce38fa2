// Stand-in for a datatransport event-store callback (not served) that no job of the app reaches; compile-only.
package persistence;

public interface EventListener {
    Object execute();
}
