// Stand-in for a datatransport forced-sender helper (not served) that no job of the app reaches; compile-only.
package reports;

import transport.TransportImpl;

public final class ReportSender {
    public TransportImpl transport;
}
