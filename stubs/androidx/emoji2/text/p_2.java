// Stand-in for emoji2's font-request metadata loader (not served; minified name), read only by PremiumTask kind 2, which no job reaches; compile-only.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public abstract class p_2 implements i_2 {
    public Object i;
    public Executor k;
}
