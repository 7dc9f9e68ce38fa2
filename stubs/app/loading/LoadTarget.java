// Stand-in for a library internal that no job of the app reaches; compile-only.
package app.loading;

public interface LoadTarget {
}
