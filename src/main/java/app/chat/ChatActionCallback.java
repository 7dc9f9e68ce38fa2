/*
 * Connects MainActivity to message retries and to billing callbacks. retryFromMessage finds the
 * nearest user message above the given one, trims every later message from the adapter list and
 * resends the user message through the activity. onResult hands purchases to the UI thread, and
 * onReady builds a "subs" request on the ready billing client with a MultiTaskListener bound to
 * the activity.
 */
package app.chat;

import android.app.Activity;

import app.chat.ui.MessageAdapter;
import app.review.MultiTaskListener;
import app.transport.runtime.MultiTaskRunnable;

import billing.BillingClientImpl;
import billing.Result;
import billing.ResultListener;

import callbacks.BillingReadyListener;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ChatActionCallback implements ResultListener, BillingReadyListener {
    public final MainActivity activity;

    public ChatActionCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Scans backward from the message's position, so retrying a reply resends the user prompt that
     * came before it. If the message is not in the list, or no user message precedes it, nothing
     * happens. Example: for [U0, A1, U2, A3], retrying A3 finds U2 at index 2, and A3 is removed.
     */
    public void retryFromMessage(ChatMessage message, boolean editContent) {
        MainActivity activity = this.activity;
        List messages = activity.chatAdapter.messages;
        int idx = messages.indexOf(message);
        ChatMessage targetMsg = null;
        if (idx >= 0) {
            for (int i = idx - 1; i >= 0; i--) {
                ChatMessage curr = (ChatMessage) messages.get(i);
                if (curr.isFormUser()) {
                    targetMsg = curr;
                    break;
                }
            }
        }
        if (targetMsg != null) {
            MessageAdapter adapter = activity.chatAdapter;
            adapter.getClass();
            ArrayList removed = new ArrayList();
            List msgs = adapter.messages;
            int targetIdx = msgs.indexOf(targetMsg);
            if (targetIdx >= 0) {
                // Removes index targetIdx + 1 again and again until the target is the last item,
                // keeping the dropped messages in their original order for the send call.
                while (msgs.size() > targetIdx + 1) {
                    removed.add((ChatMessage) msgs.get(targetIdx + 1));
                    msgs.remove(targetIdx + 1);
                }
                adapter.refresh();
            }
            // When editContent is false, the removed messages are passed along with the resend;
            // when it is true, null is passed instead.
            if (!editContent) {
                activity.sendMessage(targetMsg, removed);
            } else {
                activity.sendMessage(targetMsg, null);
            }
        }
    }

    @Override
    public void onResult(Result billingResult, ArrayList purchases) {
        int i = MainActivity.defaultValue;
        Activity act = this.activity;
        act.getClass();
        // Purchases are handed to the UI thread only when the result's code is 0. Any other value
        // drops them.
        if (billingResult.code == 0) {
            act.runOnUiThread(new MultiTaskRunnable(3, act, purchases));
        }
    }

    @Override
    public void onReady(BillingClientImpl billingClient) {
        int i = MainActivity.defaultValue;
        MainActivity act = this.activity;
        act.getClass();
        // The request has "subs" set as its value and is handed to c together with a
        // MultiTaskListener that holds the activity and this billing client.
        R0.a_2 params = new R0.a_2();
        params.a = "subs";
        billingClient.c(new E2.f_2(params), new MultiTaskListener(6, act, billingClient));
    }
}
