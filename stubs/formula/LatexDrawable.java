// Stand-in for a LaTeX drawable (Markwon ext-latex, not served) that no job of the app reaches; compile-only.
package formula;

public final class LatexDrawable {
    public LatexDrawable(LatexDrawableBuilder builder) {
    }
}
