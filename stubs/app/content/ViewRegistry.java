// Stand-in for an AndroidX ViewCompat internal map that no job of the app reaches; compile-only.
package app.content;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static WeakHashMap views;
}
