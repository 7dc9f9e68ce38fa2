// Stand-in for the datatransport TransportContext (not served) that no job of the app reaches; compile-only.
package transport;

import priority.Priority;

public final class TransportContext {
    public Priority priority;

    public TransportContext withPriority(Priority priority) {
        return null;
    }
}
