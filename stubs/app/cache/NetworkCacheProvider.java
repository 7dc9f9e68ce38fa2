// Stand-in for an animation library's network-cache provider that no job of the app reaches; compile-only.
package app.cache;

import android.content.Context;

public final class NetworkCacheProvider {
    public Context context;
}
