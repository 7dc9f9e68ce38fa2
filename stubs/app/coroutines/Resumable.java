// Stand-in for a Kotlin coroutine continuation in a branch no job of the app reaches; compile-only.
package app.coroutines;

public interface Resumable {
}
