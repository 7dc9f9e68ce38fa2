package purchases;

import android.content.Context;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.PurchasesUpdatedListener;

import callbacks.BillingReadyListener;

import java.util.List;

/**
 * The app's billing helper: one billing client for the whole process, connected on first use.
 * Each screen asks for it with fetch; a purchase made in the buy flow is passed to readyListener,
 * which the premium screen sets to look up its purchases again.
 */
public final class PurchaseManager implements PurchasesUpdatedListener {
    private static PurchaseManager instance;
    public final BillingClientImpl client;
    public BillingReadyListener readyListener;

    private PurchaseManager(Context context) {
        client = new BillingClientImpl(context, this);
    }

    public static synchronized PurchaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public void fetch(BillingReadyListener listener) {
        if (!client.isReady()) {
            client.startConnection();
        }
        // Without a connection the listener is not called, so the screen keeps what it shows.
        if (client.isReady()) {
            listener.onReady(client);
        }
    }

    @Override
    public void onUpdated(BillingResult result, List purchases) {
        // A cancelled or failed buy flow changes nothing.
        if (result.code == 0 && readyListener != null) {
            readyListener.onReady(client);
        }
    }
}
