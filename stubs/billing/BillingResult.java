// Stands in for Play Billing's BillingResult (response code 0 = OK). The client hands out R0.g,
// which is this under its minified name.
package billing;

public class BillingResult {
    public final int code;
    public final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
