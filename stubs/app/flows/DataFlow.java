// Stand-in for a coroutines Flow in a branch no job of the app reaches; compile-only.
package app.flows;

public interface DataFlow {
}
