// Stand-in for the datatransport TransportImpl (not served) that no job of the app reaches; compile-only.
package transport;

public class TransportImpl {
    public TransportContext transportContext;
}
