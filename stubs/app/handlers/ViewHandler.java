// Stand-in for Material's swipe-dismiss accessibility action that no job of the app reaches; compile-only.
package app.handlers;

import android.view.View;

public interface ViewHandler {
    boolean perform(View view);
}
