// Stands in for Play Billing's ProductDetails.SubscriptionOfferDetails (minified name); the offers
// the stand-in client builds are billing.OfferInfo, which carries the rest.
package R0;

public class l_2 {
    // offer token
    public String a;
}
