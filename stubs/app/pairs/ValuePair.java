// Stand-in for a Kotlin Pair in a branch no job of the app reaches; compile-only.
package app.pairs;

public final class ValuePair {
    public Object first;
    public Object second;
}
