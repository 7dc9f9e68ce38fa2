/*
 * Value object pairing a nonce with an optional cloud project number; equality and hashing cover
 * both fields, and a null project number counts as equal only to another null.
 */
package app.integrity;

/**
 * Represents a request for an integrity token.
 */
public final class TokenRequest {
    public final String nonce;
    public final Long cloudProjectNumber;

    public TokenRequest(String nonce, Long cloudProjectNumber) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean z = obj instanceof TokenRequest;
        boolean z2 = false;
        if (z) {
            TokenRequest tokenRequest = (TokenRequest) obj;
            // The nonce is dereferenced directly here and in hashCode, so a null nonce throws
            // NullPointerException.
            if (this.nonce.equals(tokenRequest.nonce)) {
                Long l = this.cloudProjectNumber;
                Long l2 = tokenRequest.cloudProjectNumber;
                z2 = l == null ? l2 == null : l.equals(l2);
            }
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        int hash = this.nonce.hashCode();
        Long l = this.cloudProjectNumber;
        // A null project number adds 0 to the hash, which matches equals treating two nulls as
        // equal.
        return ((hash ^ 1000003) * 1000003 ^ (l == null ? 0 : l.hashCode())) * 1000003;
    }

    @Override
    public final String toString() {
        // The network slot is a literal null, so the text always ends with "network=null".
        return "IntegrityTokenRequest{nonce=" + this.nonce + ", cloudProjectNumber=" + this.cloudProjectNumber + ", network=" + ((String) null) + "}";
    }
}
