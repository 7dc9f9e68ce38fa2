// Stand-in for a font-loaded callback internal that no job of the app reaches; compile-only.
package font;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
