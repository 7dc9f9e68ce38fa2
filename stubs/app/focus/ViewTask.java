// Stand-in for an AndroidX focus helper that no job of the app reaches; compile-only.
package app.focus;

import android.view.View;

public final class ViewTask implements Runnable {
    public ViewTask(int kind, View view) {
    }

    @Override
    public void run() {
    }
}
