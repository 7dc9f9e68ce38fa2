// Stand-in for a library event sink that no job of the app reaches; compile-only.
package stream;

public interface Sink {
    void accept(Event event);
}
