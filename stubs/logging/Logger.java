// Stand-in for a library logger that no job of the app reaches; compile-only.
package logging;

public final class Logger {
    public static void error(String tag, String message, Throwable error) {
    }
}
