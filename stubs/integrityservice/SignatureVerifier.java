// Stands in for Play Integrity's store-signature check: any signed store package counts as the official one here.
package integrityservice;

import android.content.pm.Signature;

public final class SignatureVerifier {
    public static final ServiceLogger logger = new ServiceLogger("PlayStoreSignature");

    private SignatureVerifier() {
    }

    public static boolean hasTrustedSignature(Signature[] signatures) {
        return signatures != null && signatures.length > 0;
    }
}
