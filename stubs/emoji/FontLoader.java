// Stand-in for emoji2's background font loader (not served), read only by PremiumTask kind 2, which no job reaches; compile-only.
package emoji;

import android.content.Context;

public final class FontLoader {
    public Context context;
}
