// Stand-in for a Play Billing list-result listener that no job of the app reaches; compile-only.
package billing;

public interface ListResultListener {
    void onResult(Object list);
}
