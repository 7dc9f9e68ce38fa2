// Stand-in for AndroidX core's package-private ActivityRecreator, reached by no job of the app; compile-only.
package compat;

import java.lang.reflect.Method;

public final class ActivityRecreator {
    public static Method performStopWithReason;
    public static Method performStop;
}
