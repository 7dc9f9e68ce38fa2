// Stands in for Play Integrity's remote token call and its result callback: the local service issues a token for the request's nonce.
package integrity;

import android.util.Base64;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;

import app.integrity.TokenRequest;
import app.integrity.TokenResult;

public final class TokenRequestCallback {
    public final IntegrityClient client;
    public final TaskCompletionSource source;
    public final byte[] nonce;
    public final Long cloudProjectNumber;
    public final TaskCompletionSource resultSource;
    public final TokenRequest request;

    public TokenRequestCallback(IntegrityClient client, TaskCompletionSource source, byte[] nonce, Long cloudProjectNumber, TaskCompletionSource resultSource, TokenRequest request) {
        this.client = client;
        this.source = source;
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
        this.resultSource = resultSource;
        this.request = request;
    }

    /** Runs on the service handle's thread; the token is the nonce and the caller's package, each URL-safe Base64. */
    public void request() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String token = Base64.encodeToString(this.nonce, flags) + "."
                + Base64.encodeToString(this.client.context.getPackageName().getBytes(StandardCharsets.UTF_8), flags);
        this.client.logger.log("onRequestIntegrityToken", new Object[0]);
        this.resultSource.trySetResult(new TokenResult(token));
    }
}
