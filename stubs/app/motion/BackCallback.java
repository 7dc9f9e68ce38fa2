// Stands in for Material's back-handling callback that only DrawerCallbacks kind 1 calls; no job of the app reaches it.
package app.motion;

import android.view.View;

public interface BackCallback {
    void release(View view);
}
