package app.chat;

import app.api.ApiClient;
import app.billing.BillingConnection;
import app.billing.ProductRequest;
import app.billing.ProductsResultListener;
import app.billing.QueryResult;
import app.collect.ItemList;
import app.collect.ListHolder;
import app.fetch.Dispatcher;
import app.prefs.AppPreferences;
import app.settings.BillingReadyCallback;
import app.transport.runtime.MultiTaskRunnable;

import com.cyvalia.queen.ai.ui.activity.SettingsActivity;

import java.util.ArrayList;

/**
 * One class fills two roles. As the ready callback it builds the product query, and a new instance
 * of itself receives the query result.
 */
public final class BillingCallbackHandler implements BillingReadyCallback, ProductsResultListener {
    public final SettingsActivity activity;

    public BillingCallbackHandler(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onProductsResult(QueryResult queryResult, ArrayList arrayList) {
        SettingsActivity settingsActivity = this.activity;
        int i = SettingsActivity.ZERO_VALUE;
        settingsActivity.getClass();
        // Only result code 0 updates the screen. Any other code drops the result without notice.
        // The list is handed to the UI thread before use.
        if (queryResult.code == 0) {
            settingsActivity.runOnUiThread(new MultiTaskRunnable(4, settingsActivity, arrayList));
        }
    }

    @Override
    public final void onBillingReady(BillingConnection connection) {
        SettingsActivity settingsActivity = this.activity;
        int i = SettingsActivity.ZERO_VALUE;
        settingsActivity.getClass();
        Dispatcher aAPIPayload = new Dispatcher();
        Object[] objArr = new Object[1];
        ProductRequest productRequest = new ProductRequest();
        // The query asks for exactly one product: id "year" of type "subs". The count 1 passed
        // below must match the one-slot array.
        productRequest.productId = "year";
        productRequest.productType = "subs";
        objArr[0] = productRequest.build();
        ListHolder listHolder = ItemList.DEFAULT;
        AppPreferences.checkElementsNotNull(1, objArr);
        aAPIPayload.setProducts(ItemList.of(1, objArr));
        connection.queryProducts(new ApiClient(aAPIPayload), new BillingCallbackHandler(settingsActivity));
    }
}
