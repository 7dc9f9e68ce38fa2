package app.tasks;

import androidx.customview.widget.ViewDragHelper;

import app.fetch.Dispatcher;

import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.ui.activity.SettingsActivity;
import com.cyvalia.queen.ai.ui.custom.CustomDrawerLayout;
import com.cyvalia.queen.ai.utils.TokenUtils;

import prefs.AppPreferences;

/**
 * One runnable for several posted jobs, chosen by kind; the target's type depends on the kind.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 5:
                // Settings: the history was cleared (the delete itself runs in the background).
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                AppPreferences.showToast(settingsActivity, settingsActivity.getString(R.string.history_cleared));
                return;
            case 7:
                // Posted once the drawer exists: its left dragger then takes a swipe from anywhere
                // across the screen, not only from the edge.
                CustomDrawerLayout drawer = (CustomDrawerLayout) this.target;
                try {
                    drawer.dragHelper = (ViewDragHelper) drawer.draggerField.get(drawer);
                    drawer.dragHelper.setEdgeSize(drawer.getResources().getDisplayMetrics().widthPixels);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10:
                // Token refresh while the app is in the foreground. The Dispatcher posts this runnable
                // again: 5 minutes after a token, 30 seconds after an error.
                TokenUtils tokenUtils = (TokenUtils) this.target;
                if (tokenUtils.isForeground) {
                    tokenUtils.requestVerdict(new Dispatcher(false, tokenUtils));
                }
                return;
            default:
                // 19: Material NavigationView's deferred back handling (DrawerCallbacks kind 1), a
                // library internal that the app never posts.
                return;
        }
    }
}
