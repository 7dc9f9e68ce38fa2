/*
 * Runnable that runs one of four jobs, picked by the kind code given at construction; target,
 * first, second, third and startTime mean different things for each kind. Kind 0 is the chat
 * thinking timer. It reposts itself on the activity's main handler once a second to refresh the
 * last message's think time. It stops when a shared AtomicBoolean is set or when 20 seconds have
 * passed since the time held in the AtomicLong; then it hands off to ThinkFinishTask on the UI
 * thread. Kinds 1, 2 and the default pass their fields on to measurement classes.
 */
package app.chat;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzig;
import com.google.android.gms.measurement.internal.zzju;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zzlz;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import api.ApiClient;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long startTime;

    public DispatchTask(Object target, Object first, Object second, Object third, long startTime, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                // Once the shared flag is true, the task returns without reposting, which ends the
                // loop.
                if (!atomicBoolean.get()) {
                    // Stop waiting after 20 seconds, otherwise refresh the think time every second
                    if (System.currentTimeMillis() - ((AtomicLong) this.second).get() >= 20000) {
                        // The flag is set before the hand-off, so any copy of this task that is
                        // already queued exits at the check above.
                        atomicBoolean.set(true);
                        ApiClient apiClient = (ApiClient) this.target;
                        MainActivity activity = ((TokenRequestCallback) apiClient.callback).activity;
                        activity.thinking = true;
                        StringBuilder sb = (StringBuilder) this.third;
                        TokenRequestCallback callback = (TokenRequestCallback) apiClient.callback;
                        // ThinkFinishTask receives this task as its parent so it can reach the
                        // same ApiClient, its callback and the partial think text in the
                        // StringBuilder.
                        activity.runOnUiThread(new ThinkFinishTask(this, callback.thinkingMessage, sb, callback.contentMessage, (ArrayList) callback.requestMessages));
                        Log.e("LINE___", "STOPING");
                        return;
                    }
                    // The think time shown is measured from startTime, not from the AtomicLong
                    // used for the timeout; e.g. a task started 4500 ms ago sets 4500 ms.
                    long elapsed = System.currentTimeMillis() - this.startTime;
                    ApiClient apiClient2 = (ApiClient) this.target;
                    ((TokenRequestCallback) apiClient2.callback).thinkingMessage.setThinkTime(elapsed);
                    TokenRequestCallback callback2 = (TokenRequestCallback) apiClient2.callback;
                    MainActivity activity2 = callback2.activity;
                    // Only the last row is redrawn, so the thinking message must be the last entry
                    // in messages.
                    activity2.chatAdapter.notifyItemChanged(activity2.messages.size() - 1);
                    // Reposting this same instance with a 1000 ms delay turns it into a
                    // once-per-second loop until one of the exits above is taken.
                    callback2.activity.mainHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 1:
                // A null first value passes null on, instead of building a zzlw from third, first
                // and startTime.
                if (((String) this.first) == null) {
                    ((zzig) this.target).c.zza((String) this.second, null);
                    return;
                }
                zzlw screen = new zzlw((String) this.third, (String) this.first, this.startTime);
                ((zzig) this.target).c.zza((String) this.second, screen);
                return;
            case 2:
                ((zzju) this.target).a(this.startTime, this.third, (String) this.first, (String) this.second);
                return;
            default:
                // The screen_name and screen_class keys are removed from the incoming bundle
                // object itself, before it is converted to a screen_view bundle.
                Bundle bundle = (Bundle) this.first;
                if (bundle != null) {
                    bundle.remove("screen_name");
                    bundle.remove("screen_class");
                }
                zzlz screenService = (zzlz) this.target;
                Bundle screenViewBundle = screenService.zzs().e("screen_view", bundle, null, false);
                screenService.a((zzlw) this.second, (zzlw) this.third, this.startTime, true, screenViewBundle);
                return;
        }
    }
}
