// Stand-in for Retrofit's Response, read only by PremiumTask kinds 3 and up, which no job reaches; compile-only.
package http;

public final class HttpResponse {
}
