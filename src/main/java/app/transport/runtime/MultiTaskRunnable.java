/*
 * Dispatches one of many unrelated small jobs on run, chosen by taskType, casting target and
 * payload to whatever that job needs. The jobs include storing a flag, scrolling a sheet, saving a
 * renamed message, completing a future from a Callable, running work under a thread priority,
 * feeding lazily provided values, showing a weekly price, recording a purchase, forwarding a
 * loaded font, finishing a scheduler job, registering a lifecycle observer, forcing an upload, and
 * running a sequential executor's task. A taskType paired with arguments of the wrong types fails
 * with a ClassCastException at run time. The only state is the three final fields.
 */
package app.transport.runtime;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.cyvalia.queen.ai.ui.activity.SettingsActivity;
import billing.OfferInfo;
import billing.PricePhase;
import billing.ProductInfo;
import kotlin.jvm.internal.Intrinsics;
import components.DeferredValue;
import components.LazyValueSet;
import concurrent.ResultFuture;
import concurrent.ThreadConfig;
import executors.SequentialExecutor;
import fonts.FontLoadCallback;
import prefs.AppPreferences;
import priority.Priority;
import providers.ProviderHandler;
import providers.ValueProvider;
import reports.ReportSender;
import settings.FlagStore;
import app.dialog.FeedbackSheet;
import app.dialog.RenameDialog;
import tasks.ApiClient;
import transport.RuntimeRegistry;
import transport.TransportContext;
import transport.TransportImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import np.NPFog;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    public MultiTaskRunnable(final int taskType, final Object target, final Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 11:
                ((FlagStore) target).put((String) payload, Boolean.FALSE);
                break;
            // smoothScrollTo uses the target view's top offset within its parent as the scroll
            // position inside the payload's scrollView.
            case 10:
                ((FeedbackSheet) target).getClass();
                ((View) payload).<ScrollView>findViewById(R.id.scrollView).smoothScrollTo(0, ((FeedbackSheet) target).scrollTarget.getTop());
                break;
            case 9:
                RenameDialog labelDialog = (RenameDialog) target;
                // The label is changed in memory first so the DAO update writes the row with the
                // new label.
                labelDialog.message.setLabel((String) payload);
                MyApp.database.dao().update(labelDialog.message);
                break;
            case 8:
                final Callable<?> callable = (Callable) target;
                final ApiClient apiClient = (ApiClient) payload;
                // Any Exception, checked ones included, goes to the ApiClient's future instead of
                // escaping run, so callers see the result or the failure only through the future.
                try {
                    final Object call = callable.call();
                    ((ResultFuture) apiClient.future).complete(call);
                } catch (final Exception ex) {
                    ((ResultFuture) apiClient.future).fail(ex);
                }
                break;
            case 7:
                final ThreadConfig threadConfig = (ThreadConfig) target;
                // Applies to the thread currently running this Runnable, before the wrapped
                // payload runs on it.
                android.os.Process.setThreadPriority(threadConfig.priority);
                // The policy is applied only when one is configured, so a null policy leaves the
                // thread's existing StrictMode policy in place.
                if (threadConfig.threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadConfig.threadPolicy);
                }
                ((Runnable) payload).run();
                break;
            case 6:
                LazyValueSet lazyValueSet = (LazyValueSet) target;
                ValueProvider valueProvider = (ValueProvider) payload;
                // Until values exists, providers are queued in pendingProviders; afterwards each
                // value is fetched at once. Holding the set's lock makes the null check and the
                // queue or add one step for any code locking the same set.
                synchronized (lazyValueSet) {
                    if (lazyValueSet.values == null) {
                        lazyValueSet.pendingProviders.add(valueProvider);
                    } else {
                        lazyValueSet.values.add(valueProvider.get());
                    }
                }
                break;
            case 5:
                final DeferredValue deferredValue = (DeferredValue) target;
                ValueProvider valueProvider2 = (ValueProvider) payload;
                // provide may succeed only once: the delegate must still be the EMPTY sentinel,
                // otherwise the exception below is thrown.
                if (deferredValue.delegate == DeferredValue.EMPTY) {
                    ProviderHandler handler;
                    synchronized (deferredValue) {
                        handler = deferredValue.handler;
                        deferredValue.handler = null;
                        deferredValue.delegate = valueProvider2;
                    }
                    // The handler is taken and cleared under the lock but invoked after leaving
                    // it, so its work does not run while the lock is held.
                    handler.handle(valueProvider2);
                    break;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.getClass();
                for (final ProductInfo product : (List<ProductInfo>) payload) {
                    // Only products whose first offer exists and has at least one pricing phase
                    // pass, yet the price below is read from the first phase of the last offer.
                    if (product.offers != null && !product.offers.isEmpty() && product.offers.get(0) != null && !((OfferInfo) product.offers.get(0)).pricing.phases.isEmpty()) {
                        final PricePhase phase = (PricePhase) ((OfferInfo) product.offers.get(product.offers.size() - 1)).pricing.phases.get(0);
                        // Only the product id "year" updates the text, and a later match
                        // overwrites an earlier one. For example, 52,000,000 micros becomes 52.0
                        // units and then 1.00 per week.
                        if (phase != null && product.productId.equals("year")) {
                            // yearly price shown per week
                            settingsActivity.viewBinding.priceCard.priceText.setText(String.format("%.2f", phase.priceMicros / 1000000.0 / 52.0) + " " + phase.currencyCode);
                        }
                    }
                }
                break;
            case 3:
                final int mainInit = MainActivity.INIT_VALUE;
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.getClass();
                // Applies the same filtering and weekly-price arithmetic as case 4, writing to the
                // drawer's price text in the main activity.
                for (final ProductInfo product : (List<ProductInfo>) payload) {
                    if (product.offers != null && !product.offers.isEmpty() && product.offers.get(0) != null && !((OfferInfo) product.offers.get(0)).pricing.phases.isEmpty()) {
                        final PricePhase phase = (PricePhase) ((OfferInfo) product.offers.get(product.offers.size() - 1)).pricing.phases.get(0);
                        if (phase != null && product.productId.equals("year")) {
                            // yearly price shown per week
                            mainActivity.binding.drawerContent.adContainer.priceText.setText(String.format("%.2f", phase.priceMicros / 1000000.0 / 52.0) + " " + phase.currencyCode);
                        }
                    }
                }
                break;
            case 2:
                final int unset_VALUE = GetPremiumActivity.UNSET_VALUE;
                GetPremiumActivity getPremiumActivity = (GetPremiumActivity) target;
                getPremiumActivity.getClass();
                AppPreferences.getInstance(getPremiumActivity).setPremium(true);
                AppPreferences.getInstance(getPremiumActivity).setReToken(((com.android.billingclient.api.Purchase) payload).b());
                // The product is stored only when the purchase lists at least one, and only the
                // first one is kept.
                if (!((com.android.billingclient.api.Purchase) payload).a().isEmpty()) {
                    AppPreferences.getInstance(getPremiumActivity).setProduct(((com.android.billingclient.api.Purchase) payload).a().get(0));
                }
                AppPreferences.save(getPremiumActivity);
                AppPreferences.showToast(getPremiumActivity, getPremiumActivity.getString(NPFog.d(2089595012)));
                getPremiumActivity.startActivity(new Intent(getPremiumActivity, (Class) MainActivity.class));
                // Passing 0 for both animations switches off the transition to the main screen.
                getPremiumActivity.overridePendingTransition(0, 0);
                // Finishes this activity and those below it in the task with the same affinity, so
                // the purchase screen is not left on the back stack.
                getPremiumActivity.finishAffinity();
                break;
            case 1:
                ((FontLoadCallback) target).onFontLoaded((Typeface) payload);
                break;
            case 0:
                final int i = JobInfoSchedulerService.f;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                break;
            case 12:
                final ComponentActivity activity = (ComponentActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) payload;
                Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                final androidx.activity.h observer = new androidx.activity.h(dispatcher, activity);
                // Adding the observer to the activity's lifecycle ties it to that activity's
                // lifecycle events.
                activity.getLifecycle().addObserver(observer);
                break;
            case 13:
                final ReportSender reportSender = (ReportSender) target;
                reportSender.getClass();
                try {
                    TransportImpl transportImpl = reportSender.transport;
                    Priority priority = Priority.HIGHEST;
                    // Since the field is declared as TransportImpl, this check is false only when
                    // the transport is null, so the warning branch covers a missing transport.
                    if (transportImpl instanceof TransportImpl) {
                        TransportContext context = transportImpl.transportContext.withPriority(priority);
                        // Asks the runtime's uploader to send the context's events at the highest
                        // priority, with attempt number 1.
                        RuntimeRegistry.getInstance().uploader.upload(context, 1);
                    } else {
                        String tag = "TRuntime.".concat("ForcedSender");
                        // Level 5 is Log.WARN, so the message is only built when warnings for this
                        // tag are enabled.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transportImpl + "`.");
                        }
                    }
                }
                catch (Exception ex2) {}
                // the latch is released whether or not sending succeeded
                ((CountDownLatch) payload).countDown();
                break;
            default:
                final Runnable runnable = (Runnable) payload;
                final SequentialExecutor executor = (SequentialExecutor) target;
                executor.getClass();
                try {
                    runnable.run();
                } finally {
                    // Runs in finally so the executor moves on to its next task even when this one
                    // throws; the exception still propagates out of run.
                    executor.scheduleNext();
                }
                break;
        }
    }
}
