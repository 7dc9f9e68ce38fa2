// Stand-in for Markwon ext-latex's theme config (not served), reached by no job of the app; compile-only.
package latex;

public final class LatexConfig {
    public float textSize;
}
