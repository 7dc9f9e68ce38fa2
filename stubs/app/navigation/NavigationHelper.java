// Stands in for Material's back-handling helper of NavigationView that only DrawerCallbacks kind 1 reads; no job of the app reaches it.
package app.navigation;

public final class NavigationHelper {
    public Object callback;
    public Object targetView;
}
