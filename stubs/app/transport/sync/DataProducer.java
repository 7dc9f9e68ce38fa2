// Stand-in for a datatransport critical section (not served) that no job of the app reaches; compile-only.
package app.transport.sync;

public interface DataProducer {
    Object produce();
}
