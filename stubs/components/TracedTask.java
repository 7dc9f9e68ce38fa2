// Stand-in for a Firebase traced component factory (not served) that no job of the app reaches; compile-only.
package components;

import billing.Notifier;

public final class TracedTask {
    public Notifier delegate;
}
