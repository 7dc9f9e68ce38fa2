// Stand-in for a kotlinx-coroutines exception handler internal that no job of the app reaches; compile-only.
package coroutines;

public final class ExceptionHandling {
    public static void handle(Throwable error, Object context) {
    }
}
