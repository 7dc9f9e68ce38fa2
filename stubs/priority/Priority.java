// Stand-in for the datatransport Priority enum (not served) that no job of the app reaches; compile-only.
package priority;

public enum Priority {
    HIGHEST
}
