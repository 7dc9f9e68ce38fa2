// Stand-in for a Firebase library-version value (not served) that no job of the app reaches; compile-only.
package api;

public final class Identity {
    public Identity(String name, Object version) {
    }
}
