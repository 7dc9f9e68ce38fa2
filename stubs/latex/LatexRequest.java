// Stand-in for Markwon ext-latex's render request (not served), reached by no job of the app; compile-only.
package latex;

public final class LatexRequest {
    public boolean isBlock;
    public String latex;
}
