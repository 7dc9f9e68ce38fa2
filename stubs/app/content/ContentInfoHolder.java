// Stand-in for AndroidX ContentInfoCompat that no job of the app reaches; compile-only.
package app.content;

public final class ContentInfoHolder {
    public ContentInfoHolder(Object compat) {
    }
}
