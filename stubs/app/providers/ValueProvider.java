// Stand-in for a library internal provider that no job of the app reaches; compile-only.
package app.providers;

public interface ValueProvider {
    Object provide();
}
