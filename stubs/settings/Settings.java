// Stand-in for a LaTeX plugin theme config (not served) that no job of the app reaches; compile-only.
package settings;

public final class Settings {
    public Settings(Settings source) {
    }
}
