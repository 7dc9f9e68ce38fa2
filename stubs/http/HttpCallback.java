// Stand-in for Retrofit's call callback as its executor wrapper sees it, read only by PremiumTask kinds 3 and up, which no job reaches; compile-only.
package http;

public interface HttpCallback {
    void onFailure(HttpCall call, Throwable error);

    void onResponse(HttpCall call, HttpResponse response);
}
