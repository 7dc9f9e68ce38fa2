// Stand-in for a library flag store that no job of the app reaches; compile-only.
package settings;

public interface FlagStore {
    void put(String key, Boolean value);
}
