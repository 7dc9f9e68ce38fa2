// Stands in for Play Billing's table of ready-made results, under the names the acknowledge path
// uses (R0.v_2 is the same table under its minified name).
package billing;

import R0.g;
import R0.v_2;

public final class BillingResults extends v_2 {
    public static final g OK = new g(0, "");
    public static final g USER_CANCELED = new g(1, "User canceled.");
    public static final g ERROR = new g(6, "An internal error occurred.");
    public static final g DISCONNECTED = j;
    public static final g TIMEOUT = k;
    public static final g EMPTY_TOKEN = new g(5, "Invalid purchase token.");
    public static final g UNSUPPORTED = new g(-2, "Client does not support acknowledging purchases.");
}
