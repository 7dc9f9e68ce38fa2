// Stand-in for outside code that can't be had: the app hides some resource ids behind NPFog.d.
// This returns its argument unchanged (no key, no table), so a hidden id stays an unknown number.
package np;

public final class NPFog {
    public static int d(int id) {
        return id;
    }
}
