// Stand-in for a Firebase component provider (not served) that no job of the app reaches; compile-only.
package providers;

public interface ValueProvider {
    Object get();
}
