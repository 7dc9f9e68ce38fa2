// Stand-in for a non-public AndroidX fragment special-effects operation, reached by no job of the app; compile-only.
package androidx.fragment.app;

public class k0_2 {
}
