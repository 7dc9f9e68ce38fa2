// Stand-in for emoji2's loader callback wrapper (not served; minified name), read only by PremiumTask kind 2, which no job reaches; compile-only.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public final class k_2 {
    public k_2(helper.AppUtils callback, ThreadPoolExecutor executor) {
    }
}
