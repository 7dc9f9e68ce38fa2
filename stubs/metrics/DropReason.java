// Stand-in for a datatransport drop-reason enum (not served) that no job of the app reaches; compile-only.
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
