// Stand-in for a LaTeX plugin config builder (not served) that no job of the app reaches; compile-only.
package config;

public final class ConfigBuilder {
    public Object settings;
    public boolean enabled;
}
