/*
 * Future that also takes a DispatchRunnable and a handler through attach.
 */
package app.dispatch;

import com.google.android.gms.measurement.internal.T_2;

import java.util.concurrent.Future;

public interface PendingFuture extends Future {

  void attach(DispatchRunnable runnable, T_2 handler);
}
