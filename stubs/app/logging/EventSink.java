// Stand-in for a crash-reporting analytics receiver type that no job of the app reaches; compile-only.
package app.logging;

public interface EventSink {
}
