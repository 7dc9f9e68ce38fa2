// Stand-in for Markwon ext-latex's render-result task (not served), reached by no job of the app; compile-only.
package posting;

import formula.LatexDrawable;
import latex.LatexRenderer;
import latex.LatexRequest;

public final class PostedTask implements Runnable {
    public PostedTask(LatexRenderer renderer, LatexRequest request, LatexDrawable drawable, int kind) {
    }

    @Override
    public void run() {
    }
}
