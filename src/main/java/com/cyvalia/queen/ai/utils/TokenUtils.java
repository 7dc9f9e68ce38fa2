/*
 * Requests an integrity verdict and tracks whether the whole app is in the foreground.
 * requestVerdict builds a request with a random UUID nonce and gets a shared ApiClient, created
 * once under a lock. It then checks the integrity service handle, the installed Play Store's
 * version and signature, and the nonce's Base64 form, and either posts the request to the service
 * thread or fails early with an IntegrityError code. In every case the resulting Task goes to a
 * MultiTaskListener on success and a SchedulerTask on failure, both holding the caller's callback.
 * Process ON_STOP clears isForeground; ON_START sets it and replaces any pending foreground
 * runnable on the main-thread handler.
 */
package com.cyvalia.queen.ai.utils;

import app.tasks.TaskRunnable;

import integrity.IntegrityClient;
import integrity.IntegrityError;
import integrity.IntegrityProvider;
import app.integrity.ServiceHolder;
import app.integrity.TokenRequest;
import integrity.TokenRequestCallback;

import app.review.MultiTaskListener;

import transport.SchedulerTask;

import integrityservice.ProviderSource;
import integrityservice.ServiceHandle;
import integrityservice.ServiceLogger;
import integrityservice.SignatureVerifier;
import integrityservice.TokenRequestRunnable;

import token.ActivityCallbacks;
import integrity.TokenCallback;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import client.ApiClient;

public class TokenUtils implements LifecycleObserver {
   public final Context context;
   public String token;
   public long tokenExpiry;
   public final Handler handler;
   public boolean isForeground = true;
   public TaskRunnable runnable;
   public int retryCount = 0;
   public final ActivityCallbacks lifecycleCallbacks = new ActivityCallbacks(this);

   public TokenUtils(Context context) {
      this.context = context;
      // Bound to the main looper, so every runnable posted through it runs on the UI thread.
      this.handler = new Handler(Looper.getMainLooper());
      // LifecycleRegistry requires addObserver to be called on the main thread, so this
      // constructor must run there.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
      // Activity callbacks are registered only when given the Application itself; any other
      // context skips them.
      if (context instanceof Application) {
         ((Application)context).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
      }

   }

   public final void requestVerdict(TokenCallback callback) {
      // Cloud project number sent with the integrity token request
      Long cloudProjectNumber = 0L;
      String nonce = UUID.randomUUID().toString();
      if (nonce == null) {
         throw new NullPointerException("Null nonce");
      }

      // The nonce is built from a random UUID on every call, so each request carries its own
      // nonce.
      TokenRequest request = new TokenRequest(nonce, cloudProjectNumber);
      Context ownContext = this.context;
      ApiClient apiClient;
      // Locking on ServiceHolder.class means concurrent callers create at most one ApiClient; it
      // keeps the application context and falls back to the given one only when that is null.
      synchronized(ServiceHolder.class) {
         if (ServiceHolder.instance == null) {
            Context applicationContext = ownContext.getApplicationContext();
            if (applicationContext == null) {
               applicationContext = ownContext;
            }

            ServiceHolder.instance = new ApiClient(applicationContext, 1);
         }

         apiClient = ServiceHolder.instance;
      }

      IntegrityProvider provider = (IntegrityProvider)((ProviderSource)apiClient.provider).get();
      IntegrityClient client = provider.client;
      ServiceHandle serviceHandle = client.serviceHandle;
      Task task;
      requestTask: {
         if (serviceHandle == null) {
            // Without a service handle the task fails at once with code -2 and no cause; it still
            // reaches the listeners attached at the end.
            task = Tasks.forException(new IntegrityError(-2, null));
            break requestTask;
         }

         ServiceLogger verifierLogger = SignatureVerifier.logger;
         // Version of an enabled, correctly signed Play Store app, or 0
         int storeVersionCode = 0;
         try {
            PackageInfo packageInfo = client.context.getPackageManager().getPackageInfo("com.android.vending", 64);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A version is recorded only if the package info has an ApplicationInfo, is enabled
            // and passes the signature check; otherwise the value stays 0.
            if (applicationInfo != null && applicationInfo.enabled && SignatureVerifier.hasTrustedSignature(packageInfo.signatures)) {
               storeVersionCode = packageInfo.versionCode;
            }
         } catch (PackageManager.NameNotFoundException e) {
            storeVersionCode = 0;
         }

         // Anything below 82380000, including the 0 for a missing, disabled or unverified store,
         // fails with code -14; e.g. 82379999 fails and 82380000 passes.
         if (storeVersionCode < 82380000) {
            task = Tasks.forException(new IntegrityError(-14, null));
            break requestTask;
         }

         byte[] nonceBytes;
         try {
            // A nonce that isn't valid Base64 throws IllegalArgumentException, which becomes code
            // -13 with the exception as its cause.
            nonceBytes = Base64.decode(request.nonce, 10);
         } catch (IllegalArgumentException e) {
            task = Tasks.forException(new IntegrityError(-13, e));
            break requestTask;
         }

         client.logger.log("requestIntegrityToken(%s)", new Object[]{request});
         TaskCompletionSource source = new TaskCompletionSource();
         TokenRequestCallback requestCallback = new TokenRequestCallback(client, source, nonceBytes, request.cloudProjectNumber, source, request);
         TokenRequestRunnable requestRunnable = new TokenRequestRunnable(serviceHandle, source, source, requestCallback);
         // The request runs on the service handle's own handler; the returned task completes only
         // when that work sets the completion source.
         serviceHandle.getHandler().post(requestRunnable);
         task = source.getTask();
      }

      // Early failures and the posted request meet here, so the caller's callback is always
      // reached through one of these two listeners.
      task.addOnSuccessListener(new MultiTaskListener(11, this, callback)).addOnFailureListener(new SchedulerTask(13, callback));
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   public void onAppBackgrounded() {
      System.out.println("-------------BACK");
      this.isForeground = false;
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public void onAppForegrounded() {
      System.out.println("-------------FRONT");
      this.isForeground = true;
      // Any runnable still queued from an earlier ON_START is removed first, so repeated
      // foregrounding leaves at most one of these pending.
      if (this.handler != null && this.runnable != null) {
         this.handler.removeCallbacks(this.runnable);
      }

      this.runnable = new TaskRunnable(10, this);
      this.handler.post(this.runnable);
   }
}
