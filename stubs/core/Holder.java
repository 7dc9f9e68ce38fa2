// Stand-in for a toString-helper value holder (Guava style) that no job of the app reaches; compile-only.
package core;

public final class Holder {
    public Object first;
    public Object second;

    public Holder(int kind, boolean flag) {
    }
}
