// Stand-in for Play Billing's purchases-updated broadcast manager that no job of the app reaches; compile-only.
package billing;

public final class BroadcastManager {
    public static int flags;
    public Listener listener;

    public interface Listener {
        void onUpdated(BillingResult result, Object purchases);
    }
}
