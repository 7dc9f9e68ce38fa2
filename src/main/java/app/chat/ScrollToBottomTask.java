/*
 * Smoothly scrolls the activity's chat list to position messages.size(). It reaches the activity
 * through the owner ApiClient's TokenRequestCallback. Both kinds do exactly the same thing.
 */
package app.chat;

import com.cyvalia.queen.ai.ui.activity.MainActivity;

import api.ApiClient;

public final class ScrollToBottomTask implements Runnable {
    public final int kind;
    public final ApiClient owner;

    public ScrollToBottomTask(ApiClient apiClient, int kind) {
        this.kind = kind;
        this.owner = apiClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = ((TokenRequestCallback) this.owner.callback).activity;
                // The target position is size, one past the last index; e.g. with 5 messages it
                // scrolls toward position 5.
                activity.binding.recyclerView.smoothScrollToPosition(activity.messages.size());
                return;
            }
            default: {
                MainActivity activity = ((TokenRequestCallback) this.owner.callback).activity;
                activity.binding.recyclerView.smoothScrollToPosition(activity.messages.size());
                return;
            }
        }
    }
}
