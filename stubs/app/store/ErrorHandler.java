// Stand-in for a DataStore corruption handler that no job of the app reaches; compile-only.
package app.store;

public interface ErrorHandler {
    Object handle(StoreFailure failure);
}
