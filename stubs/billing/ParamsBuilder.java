// Stands in for a Play Billing params builder with one value: the product type of
// QueryPurchasesParams, or the purchase token of AcknowledgePurchaseParams.
package billing;

public final class ParamsBuilder {
    public String value;
}
