// Stand-in for a toString helper (Guava style) that no job of the app reaches; compile-only.
package text;

public final class ToStringBuilder {
    public Object tail;

    public ToStringBuilder(String className) {
    }
}
