/*
 * Bundles many small deferred actions into one Runnable, and the integer kind chooses which action
 * run performs on the two stored objects, value and payload. The actions include completing and
 * chaining Play services Tasks, billing timeouts and cancellation, draining a serial task queue
 * through drainQueue, a batching loop for a limited dispatcher, LaTeX rendering posted to a
 * handler, activity recreation steps, and view or drawable callbacks. The SchedulerTask and
 * SwipeDismissBehavior constructors fix kind to 12 and 22, and the other constructors take it from
 * the caller. toString gives special text only for kinds 0 and 12.
 */
package app.dispatch;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import billing.BroadcastManager;
import billing.ListResultListener;
import billing.PurchasesListener;

import runnables.MultiTaskCallback;

import support.SupportUtils;

import compat.ActivityRecreator;
import compat.RecreationCallbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import app.fetch.Dispatcher;
import core.Holder;

import coroutines.ExceptionHandling;
import coroutines.TaskDispatcher;

import androidx.core.util.Consumer;

import drawable.DrawableHost;

import java.util.concurrent.Executor;

import font.FontCallback;

import formula.LatexDrawable;
import formula.LatexDrawableBuilder;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import latex.LatexConfig;
import latex.LatexRenderer;
import latex.LatexRequest;

import posting.PostedTask;

import scheduling.LimitedTaskDispatcher;

import sequential.SchedulerTask;


import tasks.ContinuationListener;
import tasks.ListenerEntry;
import tasks.TaskImpl;

import text.ToStringBuilder;

import util.CommonUtils;

import viewcompat.ViewSupport;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.k0_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.measurement.internal.S_2;
import com.google.android.gms.measurement.internal.zzju;
import com.google.android.gms.measurement.internal.zzog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

/** Runnable whose work is selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {

  /**
   * Selects the branch in run and toString; any value without its own case falls to run's default,
   * which resumes a coroutine with a failure.
   */
  public final int kind;
  /**
   * Not final because kinds 6 and 12 overwrite it with the task currently running, and kind 12's
   * toString reads it.
   */
  public Object value;
  public final Object payload;

  public DispatchRunnable(int kind, Object value, Object payload) {
    this.kind = kind;
    this.value = value;
    this.payload = payload;
  }

  /**
   * value stays null until drainQueue polls a task from the queue.
   */
  public DispatchRunnable(SchedulerTask payload) {
    this.kind = 12;
    this.payload = payload;
  }

  /**
   * run under kind 22 reposts this runnable while the behavior is still settling.
   */
  public DispatchRunnable(SwipeDismissBehavior payload, View value, boolean flag) {
    this.kind = 22;
    this.payload = payload;
    this.value = value;
  }

  /**
   * Same fields as the three-argument int constructor, but the argument order is payload, value,
   * kind.
   */
  public DispatchRunnable(Object payload, Object value, int kind, boolean flag) {
    this.kind = kind;
    this.payload = payload;
    this.value = value;
  }

  /**
   * Builds a drawable for the LatexRequest in value using the text size from the renderer's
   * config, then posts a PostedTask to the renderer's handler to deliver it. Any exception thrown
   * here is caught and logged by case 20 of run.
   */
  public void scheduleRender() {
    LatexRequest request = (LatexRequest) value;
    boolean isBlock = request.isBlock;
    LatexRenderer renderer = (LatexRenderer) payload;
    String latex = request.latex;
    LatexDrawable drawable;
    if (isBlock) {
      LatexConfig config = (LatexConfig) renderer.configHolder.second;
      LatexDrawableBuilder builder = new LatexDrawableBuilder(latex);
      builder.textSize = config.textSize;
      // Only block formulas set align to 1; inline formulas keep the builder's default.
      builder.align = 1;
      drawable = new LatexDrawable(builder);
    } else {
      LatexConfig config = (LatexConfig) renderer.configHolder.second;
      LatexDrawableBuilder builder = new LatexDrawableBuilder(latex);
      builder.textSize = config.textSize;
      drawable = new LatexDrawable(builder);
    }
    // Posting at the current uptime runs the task as soon as the handler's thread is free, and
    // passing the request as the token lets Handler calls that take a token find this entry.
    renderer.handler.postAtTime(
        new PostedTask(renderer, request, drawable, 2), request, SystemClock.uptimeMillis());
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          S_2 registration = (S_2) payload;
          Future pending = (Future) value;
          try {
            // Waits on a future that is expected to be finished already. An ExecutionException
            // passes its cause, and a RuntimeException or Error passes the throwable itself, to
            // the registration's a method, and the success steps below are skipped.
            CommonUtils.getDone((PendingFuture) pending);
          } catch (ExecutionException e) {
            registration.a(e.getCause());
            return;
          } catch (RuntimeException e) {
            registration.a(e);
            return;
          } catch (Error e) {
            registration.a(e);
            return;
          }
          zzju service = (zzju) registration.b;
          service.zzv();
          registration.b();
          service.h = false;
          service.i = 1;
          service.zzj().zzc().zza("Successfully registered trigger URI", ((zzog) registration.a).zza);
          service.j();
          return;
        }
      case 1:
        ((RecreationCallbacks) value).currentToken = payload;
        break;
      case 2:
        ((Application) value).unregisterActivityLifecycleCallbacks((RecreationCallbacks) payload);
        break;
      case 3:
        {
          try {
            // Prefers performStopWithReason when it was found and passes it a reason string;
            // otherwise it falls back to performStop without one. Both calls pass FALSE as the
            // boolean argument.
            Method stopActivityMethod = ActivityRecreator.performStopWithReason;
            if (stopActivityMethod != null) {
              stopActivityMethod.invoke(value, payload, Boolean.FALSE, "AppCompat recreation");
            } else {
              ActivityRecreator.performStop.invoke(value, payload, Boolean.FALSE);
            }
          } catch (RuntimeException e) {
            // Only a plain "Unable to stop" failure from the framework is passed on.
            if (e.getClass() == RuntimeException.class) {
              if (e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                throw e;
              }
            }
          } catch (Throwable throwable) {
            // RuntimeException subclasses and messages without that prefix are dropped silently,
            // while any other throwable, including reflection failures, is only logged.
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
          }
          break;
        }
      case 4:
        {
          // The target is read when this runs, so if it has been cleared in the meantime the
          // typeface is dropped.
          FontCallback target = (FontCallback) ((Dispatcher) value).target;
          if (target != null) {
            target.onFontLoaded((Typeface) payload);
          }
          break;
        }
      case 5:
        ((Consumer) value).accept(payload);
        break;
      case 6:
        {
          // Runs value, then keeps taking tasks from nextTask until it returns null, so one
          // posting can run many tasks on the same thread. A throwable from a task goes to
          // ExceptionHandling and does not stop the loop.
          int processed = 0;
          LimitedTaskDispatcher self = (LimitedTaskDispatcher) payload;
          while (true) {
            try {
              ((Runnable) value).run();
            } catch (Throwable t) {
              ExceptionHandling.handle(t, EmptyCoroutineContext.INSTANCE);
            }
            Runnable next = self.nextTask();
            if (next == null) {
              return;
            }
            value = next;
            processed++;
            // After 16 tasks, hand the rest back to the dispatcher if it wants to dispatch.
            if (processed >= 16) {
              TaskDispatcher dispatcher = self.dispatcher;
              if (dispatcher.needsDispatch()) {
                dispatcher.dispatch(self, this);
                return;
              }
            }
          }
        }
      case 7:
        {
          M0.d_2 logger = ((BillingClientImpl) value).logger;
          // Logs an event with codes 24 and 7 that carries the TIMEOUT result, then reports
          // TIMEOUT with an empty purchase list. Cases 8 and 9 do the same with codes 3 and 9 for
          // their own listener types.
          BillingResult timeout = BillingResults.TIMEOUT;
          logger.log(SupportUtils.buildEvent(24, 7, timeout));
          ArrayList list = new ArrayList<>();
          ((PurchasesListener) payload).onResult(timeout, list);
          break;
        }
      case 8:
        ((BillingClientImpl) value).logger.log(SupportUtils.buildEvent(24, 3, BillingResults.TIMEOUT));
        ((MultiTaskCallback) payload).complete();
        break;
      case 9:
        ((BillingClientImpl) value).logger.log(SupportUtils.buildEvent(24, 9, BillingResults.TIMEOUT));
        ((ListResultListener) payload).onResult(zzu.zzk());
        break;
      case 10:
        Future inFlight = (Future) value;
        // Acts only while the future is still pending. cancel(true) may interrupt the running
        // task, and then the optional callback runs; a null payload skips the callback.
        if (!inFlight.isDone() && !inFlight.isCancelled()) {
          inFlight.cancel(true);
          zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
          Runnable cancelTask = (Runnable) payload;
          if (cancelTask != null) {
            cancelTask.run();
          }
        }
        break;
      case 11:
        BillingClientImpl responseListener = (BillingClientImpl) value;
        BillingResult result = (BillingResult) payload;
        // Forwards the result with a null list when the BroadcastManager has a listener, and
        // otherwise only logs.
        if (((BroadcastManager) responseListener.broadcastHolder.second).listener != null) {
          ((BroadcastManager) responseListener.broadcastHolder.second).listener.onUpdated(result, null);
        } else {
          int flags = BroadcastManager.flags;
          ((BroadcastManager) responseListener.broadcastHolder.second).getClass();
          zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
        }
        break;
      case 12:
        try {
          // An Error that escapes drainQueue resets the state to 1, shown as IDLE by toString,
          // under the queue lock before it is rethrown, so a later worker can claim the queue.
          // RuntimeExceptions from tasks never reach here because drainQueue logs them.
          drainQueue();
        } catch (Error e) {
          synchronized (((SchedulerTask) payload).queue) {
            ((SchedulerTask) payload).state = 1;
          }
          throw e;
        }
        break;
      case 13:
        {
          Task task = (Task) value;
          ContinuationListener owner = (ContinuationListener) payload;
          // A cancelled source cancels the completion without calling the continuation; otherwise
          // the continuation's return value becomes the result. A RuntimeExecutionException is
          // unwrapped to its cause when that cause is an Exception.
          if (task.isCanceled()) {
            owner.completion.setCanceled();
          } else {
            Object continuationResult;
            try {
              continuationResult = owner.continuation.then(task);
            } catch (RuntimeExecutionException e) {
              if (e.getCause() instanceof Exception) {
                owner.completion.setException((Exception) e.getCause());
              } else {
                owner.completion.setException(e);
              }
              return;
            } catch (Exception e) {
              owner.completion.setException(e);
              return;
            }
            owner.completion.setResult(continuationResult);
          }
          break;
        }
      case 14:
        {
          Task task2 = (Task) value;
          ContinuationListener owner2 = (ContinuationListener) payload;
          Task continuationTask;
          try {
            // The continuation returns a new Task whose outcome reaches owner2 through listeners,
            // and a null Task fails with a NullPointerException. Unlike case 13, a cancelled
            // source still reaches the continuation.
            continuationTask = (Task) owner2.continuation.then(task2);
          } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
              owner2.completion.setException((Exception) e.getCause());
            } else {
              owner2.completion.setException(e);
            }
            return;
          } catch (Exception e) {
            owner2.completion.setException(e);
            return;
          }
          if (continuationTask == null) {
            owner2.onFailure(new NullPointerException("Continuation returned null"));
          } else {
            // owner2 receives success, failure and cancellation of the continuation task through
            // the same executor.
            // The library's own direct executor is package-private; this one also runs inline.
            Executor executor = Runnable::run;
            continuationTask.addOnSuccessListener(executor, owner2);
            continuationTask.addOnFailureListener(executor, owner2);
            continuationTask.addOnCanceledListener(executor, owner2);
          }
          break;
        }
      case 15:
        // Cases 15 to 17 read and call the listener while holding the lock on the entry's target,
        // so the call is ordered against other code that locks target. A null listener makes the
        // call a no-op.
        synchronized (((ListenerEntry) payload).target) {
          OnCompleteListener onCompleteListener = (OnCompleteListener) ((ListenerEntry) payload).listener;
          if (onCompleteListener != null) {
            onCompleteListener.onComplete((Task) value);
          }
        }
        break;
      case 16:
        synchronized (((ListenerEntry) payload).target) {
          OnFailureListener onFailureListener = (OnFailureListener) ((ListenerEntry) payload).listener;
          if (onFailureListener != null) {
            // checkNotNull throws when the task has no exception, so this kind fits only failed
            // tasks.
            onFailureListener.onFailure(Preconditions.checkNotNull(((Task) value).getException()));
          }
        }
        break;
      case 17:
        synchronized (((ListenerEntry) payload).target) {
          OnSuccessListener onSuccessListener = (OnSuccessListener) ((ListenerEntry) payload).listener;
          if (onSuccessListener != null) {
            // getResult throws when the task did not succeed, so this kind fits only successful
            // tasks.
            onSuccessListener.onSuccess(((Task) value).getResult());
          }
        }
        break;
      case 18:
        {
          Task task3 = (Task) value;
          ListenerEntry owner3 = (ListenerEntry) payload;
          Task continuationTask2;
          try {
            // Applies the SuccessContinuation stored in target to the source's result. A
            // CancellationException from it becomes onCanceled rather than a failure, and other
            // exceptions go to onFailure.
            continuationTask2 = ((SuccessContinuation) owner3.target).then(task3.getResult());
          } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
              owner3.onFailure((Exception) e.getCause());
            } else {
              owner3.onFailure(e);
            }
            return;
          } catch (CancellationException e) {
            owner3.onCanceled();
            return;
          } catch (Exception e) {
            owner3.onFailure(e);
            return;
          }
          if (continuationTask2 == null) {
            owner3.onFailure(new NullPointerException("Continuation returned null"));
          } else {
            // As in case 14, the inline executor notifies owner3 on whichever thread completes the
            // continuation task.
            Executor executor2 = Runnable::run;
            continuationTask2.addOnSuccessListener(executor2, owner3);
            continuationTask2.addOnFailureListener(executor2, owner3);
            continuationTask2.addOnCanceledListener(executor2, owner3);
          }
          break;
        }
      case 19:
        TaskImpl source = (TaskImpl) value;
        try {
          // Stores the Callable's return value as the task result. Exceptions are stored as they
          // are, while Errors and other throwables are wrapped in a RuntimeException because
          // setException takes an Exception.
          source.setResult(((Callable<Object>) payload).call());
        } catch (Exception exception) {
          source.setException(exception);
        } catch (Throwable throwable2) {
          source.setException(new RuntimeException(throwable2));
        }
        break;
      case 20:
        try {
          // A failure while building the drawable is logged together with the LaTeX source instead
          // of propagating, so nothing is posted for that request.
          scheduleRender();
        } catch (Throwable t2) {
          LatexRequest request = (LatexRequest) value;
          ((LatexRenderer) payload).configHolder.getClass();
          Log.e("JLatexMathPlugin", "Error displaying latex: `" + request.latex + "`", t2);
        }
        break;
      case 21:
        androidx.fragment.app.i_2 effect = (androidx.fragment.app.i_2) value;
        effect.d();
        // Level 2 is Log.VERBOSE, which matches the Log.v call.
        if (Log.isLoggable("FragmentManager", 2)) {
          Log.v(
              "FragmentManager",
              "Transition for operation "
                  + ((k0_2) payload)
                  + "has completed");
        }
        break;
      case 22:
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) payload;
        View swipeTarget = (View) value;
        // Its ViewDragHelper is package-private; the public drag state says whether it still settles.
        int dragState = behavior.getDragState();
        // While the drag state is settling, the runnable reposts itself for the next animation
        // frame and loops until the state changes; in any other state it stops.
        if (dragState == SwipeDismissBehavior.STATE_SETTLING) {
          WeakHashMap registry = ViewSupport.registry;
          swipeTarget.postOnAnimation(this);
        }
        break;
      case 23:
        ((DrawableHost) payload).invalidateDrawable((Drawable) value);
        break;
      default:
        // Intercepting first makes the continuation resume through its dispatcher, and the
        // resumption carries a failure built from payload.
        IntrinsicsKt.intercepted((Continuation) value).resumeWith(CommonUtils.createFailure((Exception) payload));
        break;
    }
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        {
          ToStringBuilder helper = new ToStringBuilder(DispatchRunnable.class.getSimpleName());
          // Links one new holder onto the end of the builder's chain through tail, then stores the
          // registration in it so that it appears in the output.
          Holder entry = new Holder(7, false);
          ((Holder) helper.tail).second = entry;
          helper.tail = entry;
          entry.first = (S_2) payload;
          return helper.toString();
        }
      case 12:
        Runnable currentTask = (Runnable) value;
        String statePart;
        // Shows the running task while drainQueue holds one in value, and otherwise the state
        // name. For example, state 3 prints QUEUED, 4 prints RUNNING, and any code outside 1 to 4
        // prints null.
        if (currentTask != null) {
          statePart = "SequentialExecutorWorker{running=" + currentTask + "}";
        } else {
          StringBuilder statePartBuilder =
              new StringBuilder("SequentialExecutorWorker{state=");
          int stateCode = ((SchedulerTask) payload).state;
          statePartBuilder.append(
              stateCode != 1
                  ? stateCode != 2
                      ? stateCode != 3
                          ? stateCode != 4 ? "null" : "RUNNING"
                          : "QUEUED"
                      : "QUEUING"
                  : "IDLE");
          statePartBuilder.append("}");
          statePart = statePartBuilder.toString();
        }
        return statePart;
      default:
        return super.toString();
    }
  }

  /**
   * Claims the queue by setting state to 4 under the lock, and returns at once if another worker
   * already holds that state; each claim increments runCount. It then polls and runs tasks one at
   * a time outside the lock, keeping the current one in value. It sets state back to 1 in the same
   * locked step as the empty poll, so a task added afterwards finds the queue idle.
   */
  public void drainQueue() {
    SchedulerTask queuedTasks = (SchedulerTask) payload;
    boolean wasInterrupted = false;
    boolean started = false;
    try {
      while (true) {
        synchronized (queuedTasks.queue) {
          if (!started) {
            if (queuedTasks.state == 4) {
              return;
            }
            queuedTasks.runCount += 1L;
            queuedTasks.state = 4;
            started = true;
          }
          value = (Runnable) queuedTasks.queue.poll();
          if (value == null) {
            queuedTasks.state = 1;
            return;
          }
        }
        // Clearing the flag before each task stops an interrupt from one task reaching the next,
        // and the OR keeps track of whether any interrupt occurred.
        wasInterrupted |= Thread.interrupted();
        try {
          ((Runnable) value).run();
        } catch (RuntimeException e) {
          // The task's RuntimeException is logged and the loop goes on, while Errors propagate to
          // case 12 of run.
          SchedulerTask.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) value, e);
        } finally {
          // Clearing value makes toString fall back to reporting the state.
          value = null;
        }
      }
    } finally {
      // Restore the interrupt flag cleared while running queued tasks.
      if (wasInterrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
