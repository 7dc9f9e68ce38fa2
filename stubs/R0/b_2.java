// Stands in for Play Billing's client (BillingClientImpl) under its minified name: the fields and
// calls that GetPremiumActivity's inlined launch flow reads. billing.BillingClientImpl does the work.
package R0;

import android.content.Context;
import android.os.Handler;

import billing.ResultListener;

import components.ListListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class b_2 {
    // library version sent with a buy intent
    public String b;
    public Handler c;
    public Context e;
    // event logger
    public M0.d_2 f;
    // What the store supports: subscriptions (i), extra buy-intent params (k), pending purchases
    // (l), offer-token lists (m), package-name buy intents (n), multi-item purchases (o), purchases
    // by ProductDetails (p), alternative billing (s).
    public boolean i, k, l, m, n, o, p, s;

    // isReady
    public abstract boolean a();

    // queryProductDetailsAsync
    public abstract void b(w3.c_2 params, ResultListener listener);

    // queryPurchasesAsync
    public abstract void c(E2.f_2 params, ListListener listener);

    // reports a buy flow that ended before the store's dialog to the purchases-updated listener
    public abstract void e(g result);

    // runs a store call; onTimeout runs if it is still going after timeout ms
    public abstract Future g(Callable call, long timeout, Runnable onTimeout, Handler handler);
}
