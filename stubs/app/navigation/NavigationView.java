// Stands in for Material NavigationView's internals (a newer Material than the one served) that only DrawerCallbacks kind 1 reads; no job of the app reaches it.
package app.navigation;

import android.content.Context;
import android.view.View;

public abstract class NavigationView extends View {
    public NavigationHelper z;
    public int u;
    public boolean v;

    public NavigationView(Context context) {
        super(context);
    }

    public abstract void g(int width, int height);
}
