/*
 * Immutable carrier of one token string, read by the success listener.
 */
package app.integrity;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
