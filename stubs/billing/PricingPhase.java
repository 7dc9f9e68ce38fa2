// Stands in for Play Billing's ProductDetails.PricingPhase.
package billing;

public class PricingPhase {
    public String formattedPrice;
    public long priceMicros;
    public String currencyCode;
}
