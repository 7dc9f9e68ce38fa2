// Stand-in for a Firebase component factory (not served) that no job of the app reaches; compile-only.
package billing;

import components.AppComponent;

public interface Notifier {
    Object create(AppComponent container);
}
