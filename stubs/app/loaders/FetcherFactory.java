// Stand-in for Glide's asset-fetcher factory role in a branch no job of the app reaches; compile-only.
package app.loaders;

import android.content.res.AssetManager;

import app.assets.DataFetcher;

public interface FetcherFactory {
    DataFetcher buildFetcher(AssetManager assets, String path);
}
