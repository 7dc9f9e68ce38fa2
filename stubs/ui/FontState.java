// Stands in for the settings of a toast library that is not served (its static config: typeface, size, icon tint, queueing, gravity, offsets, dark theme).
package ui;

import android.graphics.Typeface;

/** Toast settings, written once by MyApp and read by the app's toast helpers. */
public final class FontState {
    public static Typeface typeface = null;
    // text size in sp
    public static int textSize = 16;
    public static boolean tintIcon = true;
    // false: a new toast cancels the one still showing
    public static boolean allowQueue = true;
    // 0 keeps the system's toast position
    public static int gravity = 0;
    public static int xOffset = 0;
    public static int yOffset = 0;
    public static boolean supportDarkTheme = true;

    private FontState() {
    }
}
