// Stand-in for an AndroidX ViewCompat internal map that no job of the app reaches; compile-only.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap registry;
}
