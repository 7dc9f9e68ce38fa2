// Stands in for Play Billing's ProductDetails.PricingPhase under the name the price cards use;
// the client builds its phases as this.
package billing;

public class PricePhase extends PricingPhase {
}
