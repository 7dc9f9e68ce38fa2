// Stand-in for Material's package-private dropdown end-icon delegate, reached by no job of the app; compile-only.
package app.textfield;

public final class DropdownIconHelper {
    public void handleIconClick() {
    }
}
