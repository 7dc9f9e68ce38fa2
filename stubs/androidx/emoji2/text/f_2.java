// Stand-in for emoji2's font-request config (not served; minified name), read only by PremiumTask kind 2, which no job reaches; compile-only.
package androidx.emoji2.text;

public class f_2 {
    public Object b;
}
