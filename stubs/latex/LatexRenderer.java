// Stand-in for Markwon ext-latex's async renderer (not served), reached by no job of the app; compile-only.
package latex;

import android.os.Handler;
import android.util.Pair;

public final class LatexRenderer {
    public Pair configHolder;
    public Handler handler;
}
