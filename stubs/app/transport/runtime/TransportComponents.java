// Stand-in for a datatransport store holder (not served) that no job of the app reaches; compile-only.
package app.transport.runtime;

public final class TransportComponents {
    public Object primaryStore;
    public Object secondaryStore;
}
