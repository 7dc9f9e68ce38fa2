// Stand-in for a Firebase scheduled-future holder (not served) that no job of the app reaches; compile-only.
package tasks;

public final class ApiClient {
    public Object future;
}
