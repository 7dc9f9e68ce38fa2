// Stand-in for Retrofit's OkHttpCall internals, read only by PremiumTask kinds 3 and up, which no job reaches; compile-only.
package http;

public final class HttpCall {
    public okhttp3.Call transmitter;
}
