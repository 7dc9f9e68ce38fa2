// Stand-in for a font-loaded callback internal that no job of the app reaches; compile-only.
package fonts;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontLoaded(Typeface typeface);
}
