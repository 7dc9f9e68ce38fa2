// Stand-in for a Firebase deferred-provider handler (not served) that no job of the app reaches; compile-only.
package providers;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
