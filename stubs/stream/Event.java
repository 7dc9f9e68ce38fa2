// Stand-in for a library event type that no job of the app reaches; compile-only.
package stream;

public interface Event {
}
