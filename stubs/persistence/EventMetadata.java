// Stand-in for a datatransport event metadata row (not served) that no job of the app reaches; compile-only.
package persistence;

public final class EventMetadata {
    public String name;
    public String value;

    public EventMetadata(String name, String value) {
    }
}
