// Stand-in for a library drawable host that no job of the app reaches; compile-only.
package drawable;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void invalidateDrawable(Drawable drawable);
}
