// Stands in for the coloured-toast call of a toast library that is not served: a plain Android toast, placed and queued as ui.FontState says.
package toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import ui.FontState;

/**
 * Builds the app's coloured alert toasts (the caller shows them). They are plain toasts placed and
 * queued as MyApp set up in FontState; a plain toast has no icon or tinted frame, so icon,
 * tintColor and withIcon change nothing here.
 */
public final class ToastFactory {
    private static Toast lastToast;

    private ToastFactory() {
    }

    public static Toast create(Context context, String message, Drawable icon, int tintColor, boolean withIcon) {
        if (!FontState.allowQueue && lastToast != null) {
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (FontState.gravity != 0) {
            toast.setGravity(FontState.gravity, FontState.xOffset, FontState.yOffset);
        }
        lastToast = toast;
        return toast;
    }
}
