// Stand-in for library helpers (future and coroutine internals) that no job of the app reaches; compile-only.
package util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CommonUtils {
    public static Object getDone(Future future) throws ExecutionException {
        return null;
    }

    public static Object createFailure(Exception exception) {
        return null;
    }
}
