// Stands in for Play Billing's ProductDetails.PricingPhases; phaseList and phases are one list.
package billing;

import java.util.List;

public final class PricingPhases {
    public final List phaseList;
    public final List phases;

    public PricingPhases(List phases) {
        this.phaseList = phases;
        this.phases = phases;
    }
}
