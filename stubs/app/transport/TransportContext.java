// Stand-in for the datatransport TransportContext (not served) that no job of the app reaches; compile-only.
package app.transport;

public final class TransportContext {
}
