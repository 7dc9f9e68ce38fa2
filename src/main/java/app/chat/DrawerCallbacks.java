/*
 * A drawer listener whose behavior is picked by an action code given at construction, with the
 * target cast to a different type for each code. Code 0 drives the chat activity: on open it hides
 * the keyboard and clears focus from the message input, and on slide it shifts the content layout
 * along with the drawer. Any other code targets a navigation view and acts only when the event's
 * view is that navigation view. onDrawerOpened treats every non-zero code like 1, onDrawerClosed
 * acts only on 1, and onDrawerSlide acts only on 0.
 */
package app.chat;

import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.motion.BackCallback;
import app.navigation.NavigationHelper;
import app.navigation.NavigationView;
import app.tasks.TaskRunnable;
import app.util.KeyboardUtils;

import java.util.Objects;

public final class DrawerCallbacks implements DrawerLayout.DrawerListener {
    public final int action;
    /**
     * Cast in each callback to the type the action expects; a target of the wrong type makes the
     * callback throw ClassCastException.
     */
    public final KeyEvent.Callback target;

    public DrawerCallbacks(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override
    public final void onDrawerOpened(View view) {
        switch (this.action) {
            case 0:
                CameraDrawerActivity displayActivity = (CameraDrawerActivity) this.target;
                KeyboardUtils.hideKeyboard(displayActivity);
                // Focus is cleared so the message input no longer holds it while the drawer is
                // shown.
                displayActivity.binding.messageInput.clearFocus();
                return;
            default:
                NavigationView navigationView = (NavigationView) this.target;
                // Drawer events for other drawer views in the same layout are ignored.
                if (view == navigationView) {
                    NavigationHelper navigationHelper = navigationView.z;
                    Objects.requireNonNull(navigationHelper);
                    // The task is posted to the view's message queue, so it runs after this open
                    // callback returns rather than during it.
                    view.post(new TaskRunnable(19, navigationHelper));
                    return;
                }
                return;
        }
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        switch (this.action) {
            case 0:
                // The factor is 0, so shrink is always 0. The scale therefore stays 1.0 and the
                // translation reduces to drawer width times offset: a 300 px drawer at offset 0.5
                // moves the content 150 px.
                float shrink = 0.0f * slideOffset;
                CameraDrawerActivity displayActivity = (CameraDrawerActivity) this.target;
                displayActivity.binding.contentLayout.setScaleX(1.0f - shrink);
                displayActivity.binding.contentLayout.setTranslationX((view.getWidth() * slideOffset) - ((displayActivity.binding.contentLayout.getWidth() * shrink) / 2.0f));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        switch (this.action) {
            case 0:
            default:
                return;
            case 1:
                NavigationView navigationView = (NavigationView) this.target;
                if (view == navigationView) {
                    NavigationHelper navigationHelper = navigationView.z;
                    BackCallback backCallback = (BackCallback) navigationHelper.callback;
                    // The helper's callback may be null; in that case only the check below runs.
                    if (backCallback != null) {
                        backCallback.release((View) navigationHelper.targetView);
                    }
                    NavigationView navigationView2 = navigationView;
                    if (!navigationView.v || navigationView.u == 0) {
                        return;
                    }
                    navigationView2.u = 0;
                    navigationView2.g(navigationView2.getWidth(), navigationView.getHeight());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    public final void onDrawerMoved(View view, float slideOffset) {
    }
}
