// Stand-in for a LaTeX drawable builder (Markwon ext-latex, not served) that no job of the app reaches; compile-only.
package formula;

public final class LatexDrawableBuilder {
    public float textSize;
    public int align;

    public LatexDrawableBuilder(String latex) {
    }
}
