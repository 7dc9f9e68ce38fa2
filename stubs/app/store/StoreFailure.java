// Stand-in for a DataStore corruption exception that no job of the app reaches; compile-only.
package app.store;

public class StoreFailure extends Exception {
}
