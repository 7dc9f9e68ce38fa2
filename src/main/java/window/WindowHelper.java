package window;

import android.view.Window;

/**
 * The bar setup the screens run on Android 10 (Q) and later, after going edge to edge: the system
 * adds no contrast scrim behind the transparent bars, so the content shows through.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void setupNavigationBar(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void setupStatusBar(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
