// Stand-in for emoji2's metadata loader (not served; minified name), read only by PremiumTask kind 2, which no job reaches; compile-only.
package androidx.emoji2.text;

public interface i_2 {
    void a(k_2 callback);
}
