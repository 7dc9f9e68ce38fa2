// Stand-in for Glide's asset fetchers in a branch no job of the app reaches; compile-only.
package app.assets;

import android.content.res.AssetManager;

public final class AssetFetcher implements DataFetcher {
    public AssetFetcher(AssetManager assets, String path, int type) {
    }
}
