// Stand-in for Glide's asset URI loader in a branch no job of the app reaches; compile-only.
package app.loaders;

import android.content.res.AssetManager;

public final class AssetLoader implements Loader {
    public AssetLoader(int kind, AssetManager assets, FetcherFactory factory) {
    }
}
