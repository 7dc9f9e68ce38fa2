// Stand-in for a Firebase component container (not served) that no job of the app reaches; compile-only.
package components;

public interface AppComponent {
    Object get(Class type);
}
