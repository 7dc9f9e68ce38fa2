// Stand-in for a Firebase thread-factory config (not served) that no job of the app reaches; compile-only.
package concurrent;

import android.os.StrictMode;

public final class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
