// Stand-in for Glide's model-loader role in a branch no job of the app reaches; compile-only.
package app.loaders;

public interface Loader {
}
