// Stand-in for Glide's loader-factory registry role in a branch no job of the app reaches; compile-only.
package app.loaders;

public interface LoaderRegistry {
}
