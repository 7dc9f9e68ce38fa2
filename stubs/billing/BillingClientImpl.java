// Stands in for Play Billing's client (BillingClientImpl), whose store side is the Play Store app.
// This store connects at once, answers product queries from catalogue.json (next to this file)
// and sells nothing: no purchase exists unless a test puts one in with setTestPurchase.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.api.ApiClient;
import app.billing.Product;

import com.android.billingclient.api.Purchase;

import components.ListListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import params.QueryParams;

import query.ProductQuery;

public class BillingClientImpl extends Callback {
    // the one purchase a test put in; null while the user owns nothing
    static Purchase testPurchase;
    // the connected client, told of a finished buy flow or a test purchase
    static BillingClientImpl current;
    static ArrayList catalogue;

    public final M0.d_2 logger;
    public final boolean acknowledgeSupported = true;
    // read only by a branch no job reaches (DispatchRunnable 11)
    public Pair broadcastHolder;
    public final PurchasesUpdatedListener updatesListener;
    boolean ready;

    public BillingClientImpl(Context context, PurchasesUpdatedListener updatesListener) {
        this.updatesListener = updatesListener;
        e = context;
        b = "stand-in";
        c = new Handler(Looper.getMainLooper());
        logger = new M0.d_2(0, false);
        f = logger;
        // a current store: everything the launch flow asks for, no alternative billing
        i = k = l = m = n = o = p = true;
    }

    public void startConnection() {
        ready = true;
        current = this;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean a() {
        return ready;
    }

    @Override
    public void b(w3.c_2 params, ResultListener listener) {
        if (!ready) {
            listener.onResult(BillingResults.DISCONNECTED, new ArrayList());
            return;
        }
        ArrayList found = new ArrayList();
        for (Object item : params.products) {
            Product product = (Product) item;
            for (Object entry : catalogue()) {
                ProductInfo info = (ProductInfo) entry;
                if (info.productId.equals(product.productId) && info.d.equals(product.productType)) {
                    found.add(info);
                }
            }
        }
        listener.onResult(BillingResults.OK, found);
    }

    @Override
    public void c(E2.f_2 params, ListListener listener) {
        ArrayList owned = new ArrayList();
        // the catalogue sells subscriptions only, so the test purchase is one
        if (ready && testPurchase != null && "subs".equals(params.productType)) {
            owned.add(testPurchase);
        }
        listener.onEvents(owned);
    }

    @Override
    public void e(R0.g result) {
        updatesListener.onUpdated(result, null);
    }

    @Override
    public Future g(Callable call, long timeout, Runnable onTimeout, Handler handler) {
        // The store answers at once, so the call runs here and its timeout never comes.
        FutureTask task = new FutureTask(call);
        task.run();
        return task;
    }

    public Future submit(Callable call, long timeout, Runnable onTimeout, Handler handler) {
        return g(call, timeout, onTimeout, handler);
    }

    public Handler handler() {
        return c;
    }

    // why a store call could not be made
    public BillingResult currentResult() {
        return ready ? BillingResults.ERROR : BillingResults.DISCONNECTED;
    }

    public void queryPurchases(QueryParams params, ListListener listener) {
        c(params, listener);
    }

    public void queryProductDetails(ProductQuery params, ResultListener listener) {
        b(params, listener);
    }

    public void queryProducts(ApiClient params, ResultListener listener) {
        b(params, listener);
    }

    boolean acknowledge(String token) {
        if (testPurchase == null || !testPurchase.b().equals(token)) {
            return false;
        }
        try {
            testPurchase.c.put("acknowledged", true);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return true;
    }

    /**
     * The end of a buy flow (ProxyBillingActivity): bought if a test put a purchase in, otherwise
     * cancelled by the user.
     */
    public static void endBuyFlow() {
        if (current == null) {
            return;
        }
        if (testPurchase != null) {
            ArrayList bought = new ArrayList();
            bought.add(testPurchase);
            current.updatesListener.onUpdated(BillingResults.OK, bought);
        } else {
            current.updatesListener.onUpdated(BillingResults.USER_CANCELED, null);
        }
    }

    /**
     * For tests only (no app code calls it): puts in a paid, not yet acknowledged subscription to
     * productId, which a connected client hears of as a finished purchase; null takes the store
     * back to owning nothing.
     */
    public static Purchase setTestPurchase(String productId) {
        if (productId == null) {
            testPurchase = null;
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("purchaseToken", "test-token-" + productId);
            json.put("purchaseState", 0);
            json.put("acknowledged", false);
            testPurchase = new Purchase(json);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        endBuyFlow();
        return testPurchase;
    }

    static synchronized List catalogue() {
        if (catalogue == null) {
            InputStream in = BillingClientImpl.class.getResourceAsStream("catalogue.json");
            if (in == null) {
                throw new IllegalStateException("billing/catalogue.json is not on the class path");
            }
            try (Scanner scanner = new Scanner(in, "UTF-8")) {
                JSONArray entries = new JSONArray(scanner.useDelimiter("\\A").next());
                catalogue = new ArrayList();
                for (int i = 0; i < entries.length(); i++) {
                    catalogue.add(new ProductInfo(entries.getJSONObject(i)));
                }
            } catch (JSONException ex) {
                throw new IllegalStateException("billing/catalogue.json", ex);
            }
        }
        return catalogue;
    }
}
