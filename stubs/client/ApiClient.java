// Stands in for Play Integrity's internal component holder (the lazily built integrity manager that TokenUtils' inlined request reads).
package client;

import android.content.Context;

import integrityservice.ProviderSource;

public final class ApiClient {
    public final int kind;
    public final Object provider;

    public ApiClient(Context context, int kind) {
        this.kind = kind;
        this.provider = new ProviderSource(context);
    }
}
