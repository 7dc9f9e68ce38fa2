package integrity;

/**
 * Receives the outcome of an integrity token request: the chat request (TokenRequestCallback) and
 * the foreground refresh loop (Dispatcher around TokenUtils) both implement it.
 */
public interface TokenCallback {
    void onToken(String token);

    void onError(Exception e);
}
