/*
 * Finishes a streamed chat reply. It copies the built-up content, the think text and the think
 * time onto the message, then redraws the last row. It either scrolls to the bottom or shows the
 * jump button, saves the pair and sets the send button to false. When the user has not rated and
 * the remaining count is exactly 3, it also starts an in-app review request through ReviewClient,
 * wrapped in a RetryScheduler. A MultiTaskListener with code 8 is attached to the Task that
 * results. All inputs are captured at construction and read once, when the task runs.
 */
package app.chat;

import android.content.Context;
import android.util.Log;
import android.view.View;

import fetch.RetryScheduler;
import app.review.MultiTaskListener;
import playcore.ConnectorTask;
import playcore.PlayLogger;
import playcore.ServiceConnector;
import review.ReviewClient;
import review.ReviewError;
import review.ReviewRequestTask;
import reviewcodes.ReviewErrorCodes;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.cyvalia.queen.ai.ui.custom.MyRecyclerView;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import api.ApiClient;

public final class ResponseCompletionTask implements Runnable {
    public final ApiClient owner;
    public final ChatMessage message;
    public final StringBuilder contentBuilder;
    public final StringBuilder thinkBuilder;
    public final AtomicLong thinkTimeHolder;
    public final ChatMessage responseMessage;
    public final List messages;

    public ResponseCompletionTask(ApiClient apiClient, ChatMessage message, StringBuilder contentBuilder, StringBuilder thinkBuilder, AtomicLong thinkTimeHolder, ChatMessage responseMessage, ArrayList messages) {
        this.owner = apiClient;
        this.message = message;
        this.contentBuilder = contentBuilder;
        this.thinkBuilder = thinkBuilder;
        this.thinkTimeHolder = thinkTimeHolder;
        this.responseMessage = responseMessage;
        this.messages = messages;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatMessage chatMessage = this.message;
        chatMessage.setContent(this.contentBuilder.toString());
        chatMessage.setThinkContent(this.thinkBuilder.toString());
        // The holder is read at run time, so any think time written after construction is still
        // picked up.
        chatMessage.setThinkTime(this.thinkTimeHolder.get());
        TokenRequestCallback callback = (TokenRequestCallback) this.owner.callback;
        MainActivity activity = callback.activity;
        activity.chatAdapter.notifyItemChanged(activity.messages.size() - 1);
        ApiClient apiClient = this.owner;
        Context context = callback.activity;
        MyRecyclerView myRecyclerView = callback.activity.binding.recyclerView;
        // Auto-scroll happens only when the list has an adapter and can't scroll further down,
        // i.e. the user is already at the bottom. Without an adapter, or when scrolled up, the
        // jump button is shown instead.
        if ((myRecyclerView.getAdapter() == null ? false : !myRecyclerView.canScrollVertically(1))) {
            callback.activity.binding.recyclerView.post(new ScrollToBottomTask(apiClient, 0));
        } else {
            callback.activity.binding.imageButton.setVisibility(View.VISIBLE);
        }
        // Unlike ThinkFinishTask, this save passes false as the last flag.
        MainActivity.saveMessage(this.responseMessage, chatMessage, callback.activity, this.messages, false);
        callback.activity.setSendButtonState(false);
        // Ask for an in-app review once the remaining count reaches 3
        if (!AppPreferences.getInstance(context).isRated() && AppPreferences.getInstance(context).getRemain() == 3) {
            // If there is no application context, the activity itself is used.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            ReviewClient reviewClient = new ReviewClient(context);
            RetryScheduler retryScheduler = new RetryScheduler(reviewClient);
            ReviewClient wrappedClient = (ReviewClient) retryScheduler.delegate;
            Object[] logArgs = {wrappedClient.packageName};
            PlayLogger logger = ReviewClient.LOG;
            logger.debug("requestInAppReview (%s)", logArgs);
            ServiceConnector connector = wrappedClient.service;
            Task task;
            // A null service connector means the request is never sent. The Task fails at once
            // with a ReviewError whose status code is -1.
            if (connector == null) {
                Object[] noArgs = new Object[0];
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
                }
                Locale locale = Locale.getDefault();
                Integer errorCode = -1;
                HashMap hashMap = ReviewErrorCodes.messages;
                // The message text stays empty unless ReviewErrorCodes.messages has an entry for
                // -1. If it has one, that text plus a reference anchor built from
                // ReviewErrorCodes.names is appended.
                Integer lookupCode = -1;
                task = Tasks.forException(new ReviewError(new Status(-1, String.format(locale, "Review Error(%d): %s", errorCode, !hashMap.containsKey(lookupCode) ? "" : (String) hashMap.get(lookupCode) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ((String) ReviewErrorCodes.names.get(lookupCode)) + ")"))));
            } else {
                // One TaskCompletionSource fills both slots of each task. ConnectorTask runs
                // ReviewRequestTask on the connector's handler, and the Task returned here
                // completes through that source.
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                ReviewRequestTask requestTask = new ReviewRequestTask(wrappedClient, taskCompletionSource, taskCompletionSource);
                ConnectorTask connectorTask = new ConnectorTask(connector, taskCompletionSource, taskCompletionSource, requestTask);
                connector.getHandler().post(connectorTask);
                task = taskCompletionSource.getTask();
            }
            // Both branches produce a Task, so the listener is attached the same way whether the
            // request completes or failed at once.
            task.addOnCompleteListener(new MultiTaskListener(8, apiClient, retryScheduler));
        }
    }
}
