// Stand-in for a library tap-detector internal that no job of the app reaches; compile-only.
package app.input;

public final class TapHandler {
    public long lastTapTime;
    public boolean repeatTap;

    public void handleTap() {
    }
}
