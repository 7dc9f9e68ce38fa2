// Stands in for Play Billing's ProductDetails.SubscriptionOfferDetails (R0.l_2 under its
// minified name, whose token a is offerToken).
package billing;

public class OfferDetails extends R0.l_2 {
    public String offerToken;
    public PricingPhases pricing;
}
