// Stand-in for a non-public AndroidX fragment special-effect internal, reached by no job of the app; compile-only.
package androidx.fragment.app;

public class i_2 {
    public void d() {
    }
}
