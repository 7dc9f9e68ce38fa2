// Stands in for the Kotlin standard library's closeFinally (the end of Closeable.use).
package app.cleanup;

import java.io.Closeable;

public final class Closing {
    private Closing() {
    }

    /** Closes the resource; an error while closing is added to cause when there is one, else thrown. */
    public static void closeFinally(Closeable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                throw new RuntimeException(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }
}
