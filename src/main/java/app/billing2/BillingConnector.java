package app.billing2;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import billingcallbacks.BillingCallback;

/**
 * Owns the one billing client of the app. Callers lock the connector while they swap the client
 * or its purchases listener; {@link #connect} hands the connected client to a callback.
 */
public final class BillingConnector implements PurchasesUpdatedListener {
    private static final String TAG = "BillingConnector";
    private static BillingConnector instance;

    public BillingClient billingClient;
    /** Hears the outcome of the purchase flow that is running. */
    public PurchasesUpdatedListener listener;
    private final List<BillingCallback> waiting = new ArrayList<>();

    private BillingConnector() {
    }

    public static synchronized BillingConnector getInstance() {
        if (instance == null) {
            instance = new BillingConnector();
        }
        return instance;
    }

    public static BillingConnector instance() {
        return getInstance();
    }

    public static void log(Context context, String message) {
        Log.d(TAG, message);
    }

    public static void showMessage(Context context, String message) {
        Log.e(TAG, message);
    }

    /**
     * Builds the client when there is none, connects it if needed, then runs the callback with it.
     * Callbacks that come while the client is connecting wait for that one connection.
     */
    public synchronized void connect(Context context, BillingCallback callback) {
        BillingClient client = billingClient;
        if (client == null) {
            client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
            billingClient = client;
            // Callbacks still waiting on a client that was ended will not hear from it.
            waiting.clear();
        }
        if (client.isReady()) {
            callback.onClientReady(client);
            return;
        }
        waiting.add(callback);
        if (waiting.size() > 1) {
            return;
        }
        final BillingClient connecting = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<BillingCallback> callbacks = takeWaiting();
                for (BillingCallback waiter : callbacks) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        waiter.onClientReady(connecting);
                    } else {
                        log(context, "onBillingSetupFinished: " + billingResult);
                        waiter.onError("billing setup failed: " + billingResult.getResponseCode());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                synchronized (BillingConnector.this) {
                    if (billingClient == connecting) {
                        billingClient = null;
                    }
                }
                for (BillingCallback waiter : takeWaiting()) {
                    waiter.onError("billing service disconnected");
                }
            }
        });
    }

    private synchronized List<BillingCallback> takeWaiting() {
        List<BillingCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        return callbacks;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchasesUpdatedListener current = listener;
        if (current != null) {
            current.onPurchasesUpdated(billingResult, purchases);
        } else {
            Log.w(TAG, "onPurchasesUpdated without a listener: " + billingResult);
        }
    }
}
