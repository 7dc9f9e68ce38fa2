// Stand-in for a Play Integrity internal that no job of the app reaches; compile-only.
package app.integrity;

public final class IntegrityResultHolder {
    public IntegrityResultHolder(IntegrityResult result) {
    }
}
