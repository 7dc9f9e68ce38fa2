/*
 * Callback object that serves many unrelated roles by casting its primary and secondary objects to
 * whatever types the called method needs. Roles include posting billing results to the premium
 * screens, loading stored events with their metadata from SQLite, deleting events or marking them
 * failed, tracing component creation, building an identity, launching the in-app review dialog and
 * storing an integrity token. Only execute and create read kind; every other method assumes its
 * own types. The creator must pair the right objects with the method that will be called, or the
 * casts throw ClassCastException.
 */
package app.review;

import app.chat.PremiumTask;
import app.chat.TokenRequestCallback;
import components.AppComponent;
import fetch.RetryScheduler;
import app.integrity.TokenResult;
import app.transport.runtime.MultiTaskRunnable;
import app.transport.runtime.TransportComponents;

import api.ApiClient;
import api.Identity;

import billing.AcknowledgeListener;
import billing.BillingResult;
import billing.Callback;
import billing.Notifier;
import billing.Result;
import billing.ResultListener;

import integrity.TokenCallback;

import components.ListListener;
import components.TracedTask;

import dialogs.DialogTask;

import metrics.DropReason;

import persistence.EventListener;
import persistence.EventMetadata;
import persistence.EventRecord;
import persistence.EventStore;
import persistence.IdentityProvider;
import persistence.RetentionPolicy;

import playreview.ReviewInfoImpl;
import playreview.ReviewResultReceiver;

import prefs.AppPreferences;

import priority.Priority;

import stream.Event;
import stream.Sink;

import sync.DataProducer;

import transport.SchedulerTask;
import transport.TransportContext;

import com.bumptech.glide.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.cyvalia.queen.ai.utils.TokenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class MultiTaskListener implements ListListener, DataProducer, EventListener, ResultListener, Notifier, OnCompleteListener, Sink, OnSuccessListener, AcknowledgeListener {
    // selects which behaviour the shared callback methods run
    public final int kind;
    /**
     * What these two hold depends entirely on which callback method will be invoked.
     */
    public final Object primary;
    public final Object secondary;

    public MultiTaskListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onEvents(List list) {
        // getClass() throws NullPointerException at once if primary is null; the list is then
        // handed to the UI thread in PremiumTask mode 1.
        MainActivity mainActivity = (MainActivity) this.primary;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new PremiumTask(mainActivity, list, (Callback) this.secondary, 1));
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore eventStore = (EventStore) this.primary;
        RetentionPolicy retentionPolicy = eventStore.retention;
        int i = retentionPolicy.maxEvents;
        TransportContext transportContext = (TransportContext) this.secondary;
        // Events at the context's own priority come first, capped at maxEvents.
        ArrayList records = eventStore.queryEvents(database, transportContext, i);
        // fill the remaining capacity with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.priority) {
                int size = records.size();
                int maxEvents = retentionPolicy.maxEvents;
                int remaining = maxEvents - size;
                // Stops once the cap is filled; with maxEvents 100 and 60 records found, the next
                // priority is asked for at most 40.
                if (remaining <= 0) {
                    break;
                }
                records.addAll(eventStore.queryEvents(database, transportContext.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap();
        // Builds an id list for the metadata query; records with ids 4 and 7 give "event_id IN
        // (4,7)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < records.size(); index++) {
            sb.append(((EventRecord) records.get(index)).id);
            if (index < records.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Metadata rows are grouped by event id into sets, so one event can carry several
                // name/value pairs.
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    map.put(eventId, set);
                }
                set.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // A list iterator lets each record be replaced in place, keeping the priority order built
        // above.
        ListIterator listIterator = records.listIterator();
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            // Records without metadata rows stay as loaded.
            if (map.containsKey(eventRecord.id)) {
                // Each metadata pair is added to a builder from the record's factory, and f()
                // produces the transport info for the rebuilt record.
                f_2 metadata = eventRecord.factory.get();
                long id = eventRecord.id;
                for (EventMetadata eventMetadata : (Set<EventMetadata>) map.get(id)) {
                    metadata.a(eventMetadata.name, eventMetadata.value);
                }
                SchedulerTask transportInfo = metadata.f();
                // The replacement keeps the original id and payload; only the transport info
                // changes.
                listIterator.set(new EventRecord(id, eventRecord.payload, transportInfo));
            }
        }
        return records;
    }

    @Override
    public void onResult(Result result, ArrayList arrayList) {
        int i = GetPremiumActivity.UNSET_VALUE;
        GetPremiumActivity getPremiumActivity = (GetPremiumActivity) this.primary;
        getPremiumActivity.getClass();
        // Code 0 posts the product list to the UI in PremiumTask mode 0; otherwise, at three or
        // more purchase attempts a dialog is shown, and below that the product details are queried
        // again.
        int status = result.code;
        Callback callback = (Callback) this.secondary;
        if (status == 0) {
            getPremiumActivity.runOnUiThread(new PremiumTask(getPremiumActivity, arrayList, callback, 0));
        } else if (getPremiumActivity.purchaseAttempts >= 3) {
            getPremiumActivity.runOnUiThread(new DialogTask(4, getPremiumActivity));
        } else {
            getPremiumActivity.queryProductDetails(callback);
        }
    }

    /**
     * Kind 5: the store's answer to acknowledging a purchase. Only an OK answer finishes the
     * purchase on the premium screen; any other code leaves premium off.
     */
    @Override
    public void onAcknowledged(BillingResult result) {
        GetPremiumActivity getPremiumActivity = (GetPremiumActivity) this.primary;
        if (result.code == 0) {
            getPremiumActivity.runOnUiThread(new MultiTaskRunnable(2, getPremiumActivity, this.secondary));
        }
    }

    /**
     * Each event goes to the primary sink first, then the secondary; if the primary throws, the
     * secondary never receives it.
     */
    @Override
    public void accept(Event event) {
        ((Sink) this.primary).accept(event);
        ((Sink) this.secondary).accept(event);
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 1:
                TransportComponents transportComponents = (TransportComponents) this.primary;
                EventStore eventStore = (EventStore) transportComponents.primaryStore;
                eventStore.getClass();
                Iterable iterable = (Iterable) this.secondary;
                // An empty id set skips the delete, so no statement is compiled or run.
                if (iterable.iterator().hasNext()) {
                    String str = "DELETE FROM events WHERE _id in " + EventStore.idsClause(iterable);
                    eventStore.getDatabase().compileStatement(str).execute();
                }
                return null;
            default:
                TransportComponents transportComponents2 = (TransportComponents) this.primary;
                transportComponents2.getClass();
                // Each entry's string key and integer value are passed to markFailed on the
                // secondary store, with INVALID_PAYLOD as the reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.secondary).entrySet()) {
                    ((EventStore) transportComponents2.secondaryStore).markFailed(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public Object create(AppComponent appComponent) {
        switch (this.kind) {
            case 0:
                String sectionName = (String) this.primary;
                TracedTask tracedTask = (TracedTask) this.secondary;
                try {
                    // endSection in finally keeps the trace sections balanced on this thread even
                    // if the delegate throws.
                    Trace.beginSection(sectionName);
                    return tracedTask.delegate.create(appComponent);
                } finally {
                    Trace.endSection();
                }
            default:
                // The Context is looked up from the component, and primary becomes the identity's
                // name.
                Context context = (Context) appComponent.get(Context.class);
                return new Identity((String) this.primary, ((IdentityProvider) this.secondary).extract(context));
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ApiClient apiClient = (ApiClient) this.primary;
        apiClient.getClass();
        // A failed review-info task is ignored, and the rated flag stays unchanged.
        if (task.isSuccessful()) {
            TokenRequestCallback tokenRequestCallback = (TokenRequestCallback) apiClient.callback;
            // A finishing activity cannot host the dialog, so it returns before the rated flag is
            // set.
            if (tokenRequestCallback.activity.isFinishing()) {
                return;
            }
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            RetryScheduler reviewSession = (RetryScheduler) this.secondary;
            reviewSession.getClass();
            ReviewInfoImpl reviewInfoImpl = (ReviewInfoImpl) reviewInfo;
            boolean skipFlow = reviewInfoImpl.skipFlow;
            Activity activity = tokenRequestCallback.activity;
            // When skipFlow is set, no dialog is launched, but the user is still marked as rated
            // below.
            if (skipFlow) {
                Tasks.forResult(null);
            } else {
                // The wrapper activity gets the confirmation intent, the current system UI
                // visibility flags and a receiver whose result is delivered on the review
                // session's handler.
                Intent intent = new Intent(activity, (Class<?>) PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfoImpl.confirmationIntent);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewSession.handler, taskCompletionSource));
                activity.startActivity(intent);
                taskCompletionSource.getTask();
            }
            // Runs after either branch, so the flag reflects that the flow was offered, not what
            // the user did in it.
            AppPreferences.getInstance(activity).setRated(true);
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        TokenResult tokenResult = (TokenResult) obj;
        TokenUtils tokenUtils = (TokenUtils) this.primary;
        tokenUtils.getClass();
        // tokenExpiry below holds an expiry time, not the time the token was received.
        tokenUtils.token = tokenResult.token;
        // the token is considered valid for five minutes from now
        tokenUtils.tokenExpiry = System.currentTimeMillis() + 300000L;
        // The callback is optional; when it is null the token is still stored, but nobody is
        // notified.
        TokenCallback tokenCallback = (TokenCallback) this.secondary;
        if (tokenCallback != null) {
            tokenCallback.onToken(tokenUtils.token);
        }
    }
}
