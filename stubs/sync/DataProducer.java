// Stand-in for a datatransport event-store function (not served) that no job of the app reaches; compile-only.
package sync;

public interface DataProducer {
    Object apply(Object input);
}
