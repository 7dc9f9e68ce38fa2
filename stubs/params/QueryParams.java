// Stands in for Play Billing's QueryPurchasesParams under the name the premium screen uses (E2.f_2).
package params;

import billing.ParamsBuilder;

public final class QueryParams extends E2.f_2 {
    public QueryParams(ParamsBuilder builder) {
        super(builder.value);
    }
}
