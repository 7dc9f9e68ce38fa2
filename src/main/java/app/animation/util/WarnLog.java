package app.animation.util;

import android.util.Log;

import java.util.HashSet;

/**
 * Logs each distinct warning message only once per process.
 */
public abstract class WarnLog {

    public static final WarnedSet registry = new WarnedSet();

    /** Touches the shared registry instance. */
    public static void ensureLoaded() {
        registry.getClass();
    }

    /**
     * Log.w the supplied message once per process; the message text itself is the deduplication key.
     */
    public static void warnOnce(String message) {
        ensureLoaded();
        HashSet<String> warnedMessages = WarnedSet.warnedMessages;
        // The message text alone is the key, and both methods share one set, so a text first
        // logged without a throwable is never logged again with one.
        if (!warnedMessages.contains(message)) {
            Log.w("LOTTIE", message, null);
            // The message is added only after Log.w returns.
            warnedMessages.add(message);
        }
    }

    /**
     * Overload accepting a Throwable for warnings that need an exception attached.
     */
    public static void warnOnceWithException(String message, Throwable throwable) {
        ensureLoaded();
        HashSet<String> warnedMessages = WarnedSet.warnedMessages;
        if (!warnedMessages.contains(message)) {
            Log.w("LOTTIE", message, throwable);
            warnedMessages.add(message);
        }
    }
}
