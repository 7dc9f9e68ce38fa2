/*
 * Connects the settings screen to the billing client in two steps. onReady builds a query for the
 * single subscription product "year" and sends it on the connection, with a fresh handler for the
 * same activity as the result listener. onResult then posts the returned list to the activity
 * through runOnUiThread, but only when the result code is 0.
 */
package app.chat;

import app.api.ApiClient;
import app.billing.ProductRequest;
import app.immutable.FixedList;
import app.immutable.FixedListIterator;
import app.fetch.Dispatcher;
import prefs.AppPreferences;
import app.transport.runtime.MultiTaskRunnable;

import billing.BillingClientImpl;
import billing.Result;
import billing.ResultListener;

import callbacks.BillingReadyListener;

import com.cyvalia.queen.ai.ui.activity.SettingsActivity;

import java.util.ArrayList;

public final class BillingCallbackHandler implements BillingReadyListener, ResultListener {
    /**
     * The activity that both callbacks act on; it is never replaced after construction.
     */
    public final SettingsActivity activity;

    public BillingCallbackHandler(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onResult(Result queryResult, ArrayList arrayList) {
        SettingsActivity settingsActivity = this.activity;
        int i = SettingsActivity.ZERO_VALUE;
        settingsActivity.getClass();
        // A non-zero code is dropped without any report, and nothing is posted to the screen.
        if (queryResult.code == 0) {
            // Posting through runOnUiThread makes the runnable's work on the activity run on the
            // main thread.
            settingsActivity.runOnUiThread(new MultiTaskRunnable(4, settingsActivity, arrayList));
        }
    }

    @Override
    public final void onReady(BillingClientImpl connection) {
        SettingsActivity settingsActivity = this.activity;
        int i = SettingsActivity.ZERO_VALUE;
        settingsActivity.getClass();
        Dispatcher aAPIPayload = new Dispatcher();
        Object[] objArr = new Object[1];
        ProductRequest productRequest = new ProductRequest();
        productRequest.productId = "year";
        productRequest.productType = "subs";
        objArr[0] = productRequest.build();
        FixedListIterator listHolder = FixedList.EMPTY;
        AppPreferences.checkElementsNotNull(1, objArr);
        // The one-element array becomes a fixed list of length 1 and is set as the payload's
        // product list.
        aAPIPayload.setProducts(FixedList.asList(1, objArr));
        // A new handler for the same activity receives the result, so the query ends in onResult.
        connection.queryProducts(new ApiClient(aAPIPayload), new BillingCallbackHandler(settingsActivity));
    }
}
