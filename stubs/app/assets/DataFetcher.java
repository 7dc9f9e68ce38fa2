// Stand-in for Glide's DataFetcher role in a branch no job of the app reaches; compile-only.
package app.assets;

public interface DataFetcher {
}
