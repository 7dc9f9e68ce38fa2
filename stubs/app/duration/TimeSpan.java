// Stand-in for a Kotlin Duration box in a branch no job of the app reaches; compile-only.
package app.duration;

public final class TimeSpan {
    public TimeSpan(long value) {
    }
}
