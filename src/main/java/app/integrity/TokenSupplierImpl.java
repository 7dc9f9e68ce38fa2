/*
 * Supplier that creates a new TokenVerifier on every get call.
 */
package app.integrity;

import common.Supplier;

import verify.TokenVerifier;

public final class TokenSupplierImpl implements Supplier {
    @Override
    public final Object get() {
        return new TokenVerifier(1);
    }
}
