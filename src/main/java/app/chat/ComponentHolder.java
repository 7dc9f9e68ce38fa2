/*
 * Reuses one set of fields, state, extra and ready, for several unrelated roles. The constructor
 * that ran decides what the fields hold. Kind 5 tracks image requests in a weak set, with a strong
 * pending list. Kind 1 guards a listener queue with a plain lock object. The int constructor's
 * kinds 2 and 4 and its default keep a Rect for window insets and a padding animator. List-holding
 * instances act as a pipeline factory, ConfigBuilder instances keep settings and a thread pool,
 * and kind 6 drives a saved-state registry for its owner. Methods cast the fields without checking
 * kind, so each method works only on an instance built for its role; any other pairing fails with
 * ClassCastException.
 */
package app.chat;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import chain.ChainPipeline;

import kotlin.jvm.internal.Intrinsics;

import collection.IterableMap;
import collection.MapIterator;

import com.google.android.gms.tasks.Task;

import common.Holder;

import config.ConfigBuilder;

import androidx.core.graphics.Insets;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

import pipeline.Pipeline;
import pipeline.PipelineFactory;

import com.bumptech.glide.request.Request;
import request.SingleRequest;

import savedstate.StateRegistry;

import settings.Settings;

import tasks.TaskListener;

import com.bumptech.glide.util.Util;

public final class ComponentHolder implements OnApplyWindowInsetsListener, PipelineFactory {

    /**
     * Set once by the constructor; only toString reads it to choose output.
     */
    public final int kind;
    public final Object state;
    public Object extra;
    /**
     * Its meaning follows the role: the paused flag for request tracking, the draining flag for
     * the listener queue, the first-inset flag for window insets, and the attached flag for saved
     * state.
     */
    public boolean ready;

    /**
     * Builds a kind 4 factory whose state and extra lists are later read by create.
     */
    public ComponentHolder(boolean ready, ArrayList items, ArrayList extraItems) {
        this.kind = 4;
        this.ready = ready;
        this.state = items;
        this.extra = extraItems;
    }

    public ComponentHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.state = new Object();
                break;
            case 2:
            case 4:
            default:
                // Kinds 2 and 4 and unknown kinds start with an empty Rect and ready true, so the
                // first onApplyWindowInsets call records the system bar insets.
                this.state = new Rect(0, 0, 0, 0);
                this.ready = true;
                break;
            case 3:
                this.state = new ArrayList(3);
                this.extra = new ArrayList(3);
                break;
            case 5:
                // The set holds its requests weakly, so one can be collected once nothing else
                // refers to it; the pending list in extra keeps strong references.
                this.state = Collections.newSetFromMap(new WeakHashMap<>());
                this.extra = new ArrayList();
                break;
        }
    }

    public ComponentHolder(ConfigBuilder builder) {
        this.kind = 2;
        // The settings are wrapped in a new Settings object built from the builder's settings, and
        // ready takes the builder's enabled flag.
        this.state = new Settings(((Settings) builder.settings));
        this.ready = builder.enabled;
        this.extra = Executors.newCachedThreadPool();
    }

    public ComponentHolder(SavedStateRegistryOwner savedStateRegistryOwner) {
        this.kind = 6;
        this.state = savedStateRegistryOwner;
        this.extra = new StateRegistry();
    }

    public void cancelAll() {
        // Clears the paused flag, starts every tracked request that is neither complete nor
        // running, and then empties the pending list.
        this.ready = false;
        // Works on a snapshot, so requests added or removed during the loop do not disturb the
        // iteration.
        ArrayList<Request> it = (ArrayList<Request>) Util.getSnapshot((Set) this.state);
        while (true) {
            for (Request request : it) {
                SingleRequest singleRequest = (SingleRequest) request;
                if (!singleRequest.isComplete() && !singleRequest.isRunning()) {
                    singleRequest.begin();
                }
            }
            ((ArrayList) this.extra).clear();
            return;
        }
    }

    public final void enqueue(TaskListener listener) {
        Object obj = this.state;
        synchronized (obj) {
            // The deque is created lazily under the lock, so a kind 1 holder starts with extra
            // null.
            ArrayDeque<TaskListener> queue = (ArrayDeque) this.extra;
            if (queue == null) {
                this.extra = new ArrayDeque();
            }
            ((ArrayDeque) this.extra).add(listener);
        }
    }

    public final void drainQueue(Task task) {
        TaskListener listener;
        Object obj = this.state;
        synchronized (obj) {
            ArrayDeque<TaskListener> queue = (ArrayDeque) this.extra;
            // A null queue or a drain already in progress makes this call return at once; the
            // active drainer delivers any entries added meanwhile.
            if (queue == null || this.ready) {
                return;
            }
            this.ready = true;
        }
        // Listeners are called outside the lock, one at a time, until the queue is empty
        while (true) {
            // The lock is held only while polling, so a listener that calls enqueue does not
            // block, and its entry is delivered by this same loop. ready goes back to false only
            // when the queue is empty.
            synchronized (obj) {
                ArrayDeque<TaskListener> pending = (ArrayDeque) this.extra;
                listener = (pending != null) ? pending.poll() : null;
                if (listener == null) {
                    this.ready = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }

    public void pauseAll() {
        // Each request that is not complete, and whose status is not 6, is cleared. It is then
        // queued as pending if the tracker is paused, or begun again at once otherwise.
        ArrayList<Request> it = (ArrayList<Request>) Util.getSnapshot((Set) this.state);
        while (true) {
            for (Request request : it) {
                SingleRequest singleRequest = (SingleRequest) request;
                if (!singleRequest.isComplete()) {
                    boolean isCleared = false;
                    synchronized (singleRequest.lock) {
                        if (singleRequest.status == 6) {
                            isCleared = true;
                        }
                    }
                    if (!isCleared) {
                        singleRequest.clear();
                        if (this.ready) {
                            ((ArrayList) this.extra).add(singleRequest);
                        } else {
                            singleRequest.begin();
                        }
                    }
                }
            }
            return;
        }
    }

    public void performRestore2(Bundle savedState) {
        // Attaches first unless attachSavedState already ran, which it marks by setting ready.
        if (!this.ready) {
            attachSavedState();
        }
        Object restored = this.state;
        Lifecycle lifecycle = ((SavedStateRegistryOwner) restored).getLifecycle();
        // Restoring is allowed only before the owner reaches STARTED. A null savedState still
        // marks the registry restored, with a null restoredState.
        if (!(lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0)) {
            StateRegistry state = (StateRegistry) this.extra;
            if (!state.attached) {
                throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).".toString());
            }
            if (!(!state.restored)) {
                throw new IllegalStateException("SavedStateRegistry was already restored.".toString());
            }
            Bundle bundle = null;
            if (savedState != null) {
                bundle = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
            state.restoredState = bundle;
            state.restored = true;
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.getCurrentState()).toString());
    }

    public void attachSavedState() {
        Object restorerUninit = this.state;
        Lifecycle mOwner = ((SavedStateRegistryOwner) restorerUninit).getLifecycle();
        // Allowed only while the owner is still INITIALIZED; a second attach throws even in that
        // state.
        if (mOwner.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
        }
        mOwner.addObserver(new Recreator((SavedStateRegistryOwner) restorerUninit));
        StateRegistry registry = (StateRegistry) this.extra;
        registry.getClass();
        if (registry.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.".toString());
        }
        mOwner.addObserver(new androidx.activity.e_2(2, registry));
        registry.attached = true;
        // Lets performRestore2 skip its own attach call afterwards.
        this.ready = true;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5: {
                StringBuilder sb = new StringBuilder(super.toString());
                sb.append("{numRequests=");
                sb.append(((Set) this.state).size());
                sb.append(", isPaused=");
                sb.append(this.ready);
                sb.append("}");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    public void saveState(Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        StateRegistry registry = (StateRegistry) this.extra;
        registry.getClass();
        Bundle bundle = new Bundle();
        Bundle bundle2 = registry.restoredState;
        if (bundle2 != null) {
            // Entries in restoredState are copied first, so a provider that saves under the same
            // key overwrites the copied value.
            bundle.putAll(bundle2);
        }
        IterableMap saFrom = registry.components;
        saFrom.getClass();
        MapIterator iterator = new MapIterator(saFrom);
        saFrom.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            Bundle bundle3 = ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState();
            bundle.putBundle(key, bundle3);
        }
        // When neither restoredState nor any provider adds an entry, nothing is written to
        // outBundle.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }

    public boolean remove2(Request request) {
        // A null request counts as removed.
        if (request == null) {
            return true;
        }
        boolean removed = ((Set) this.state).remove(request);
        // Returns false only when the request was in neither the weak set nor the pending list.
        // Otherwise the request is cleared and the result is true.
        if (!((ArrayList) this.extra).remove(request) && !removed) {
            return false;
        }
        ((SingleRequest) request).clear();
        return true;
    }

    @Override
    public Pipeline create(Holder holder) {
        int size = 0;
        List list = (List) holder.items;
        if (list != null) {
            size = list.size();
        }
        List list2 = (List) this.extra;
        // With holder items, a new list is built with extra first, then the items: 2 extras and 3
        // items give a list of 5. With no items, the extra list itself is passed on.
        if (size > 0) {
            ArrayList arrayList = new ArrayList(list2.size() + size);
            arrayList.addAll(list2);
            list2 = arrayList;
            list2.addAll(list);
        }
        return new ChainPipeline(holder, this.ready, (List) this.state, list2);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, WindowInsetsCompat insets) {

        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets keyboard = insets.getInsets(WindowInsetsCompat.Type.ime());

        // Only the first call sets left, right and bottom padding from the system bars with top 0,
        // and saves those values in the Rect.
        if (this.ready) {
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);

            ((Rect) this.state).set(systemBars.left, 0, systemBars.right, systemBars.bottom);

            this.ready = false;
        }

        // The bottom target is the larger of the system bar and keyboard insets: a 48 px bar with
        // an 800 px keyboard gives 800, and dropping back to 48 when the keyboard hides.
        int max = Math.max(systemBars.bottom, keyboard.bottom);
        if (view.getPaddingBottom() != max) {
            // A running animation is cancelled before a new one starts from the current padding,
            // so two animators never run on the view at once.
            if (this.extra != null) {
                ((ValueAnimator) this.extra).cancel();
            }
            this.extra = ValueAnimator.ofInt(view.getPaddingBottom(), max)
                    .setDuration(200);
            ((ValueAnimator) this.extra).setInterpolator(new DecelerateInterpolator());
            ((ValueAnimator) this.extra).addUpdateListener(new PaddingAnimatorListener(this, view));
            ((ValueAnimator) this.extra).start();
        }
        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }

}
