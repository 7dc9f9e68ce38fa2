// Stands in for Play Billing's table of ready-made results (minified name).
package R0;

public class v_2 {
    public static final g j = new g(-1, "Service disconnected.");
    public static final g k = new g(-3, "Timeout communicating with service.");
    public static final g l = new g(-2, "Client does not support subscriptions.");
    public static final g f = new g(-2, "Client does not support extra params.");
    public static final g m = new g(-2, "Client does not support multi-item purchases.");
    public static final g n = new g(-2, "Client does not support offer token lists.");
    public static final g o = new g(-2, "Client does not support ProductDetails.");
}
