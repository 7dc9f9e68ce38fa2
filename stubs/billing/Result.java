// Stands in for Play Billing's BillingResult under the name the product-details listener uses.
package billing;

public class Result extends BillingResult {
    public Result(int code, String message) {
        super(code, message);
    }
}
