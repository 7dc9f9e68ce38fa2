// Stand-in for Gson's object-constructor role in a branch no job of the app reaches; compile-only.
package app.factory;

public interface InstanceFactory {
    Object construct();
}
