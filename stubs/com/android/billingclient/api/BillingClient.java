// Stand-in for Google Play Billing (com.android.billingclient.api): not served here. Answers unpaid.
// Connecting succeeds; product details answer for every in-app product asked for (one price);
// no purchases are owned; a purchase flow ends with USER_CANCELED. Only a test's own call to
// addOwnedPurchase() adds a purchase, or to answerNextPurchaseFlow() makes the next flow end OK. Answers come on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static Purchase nextFlowPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private int state = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store then reports this purchase as owned. */
    public static synchronized void addOwnedPurchase(Purchase purchase) { OWNED.add(purchase); }

    /** For tests only: the next purchase flow ends OK with this purchase, which is owned from then on. */
    public static synchronized void answerNextPurchaseFlow(Purchase purchase) { nextFlowPurchase = purchase; }

    /** For tests only. */
    public static synchronized void clearOwnedPurchases() { OWNED.clear(); nextFlowPurchase = null; }

    private static synchronized Purchase takeNextFlowPurchase() {
        Purchase purchase = nextFlowPurchase;
        nextFlowPurchase = null;
        if (purchase != null) OWNED.add(purchase);
        return purchase;
    }

    private static synchronized List<Purchase> owned(String productType) {
        return ProductType.INAPP.equals(productType) ? new ArrayList<>(OWNED) : new ArrayList<>();
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public boolean isReady() { return state == ConnectionState.CONNECTED; }

    public int getConnectionState() { return state; }

    public void startConnection(BillingClientStateListener stateListener) {
        state = ConnectionState.CONNECTING;
        handler.post(() -> {
            if (state == ConnectionState.CLOSED) return;
            state = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() { state = ConnectionState.CLOSED; }

    public BillingResult isFeatureSupported(String feature) { return result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED); }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        handler.post(() -> {
            if (!isReady()) {
                responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.products) {
                if (ProductType.INAPP.equals(product.productType)) {
                    details.add(new ProductDetails(product.productId, product.productType,
                            new ProductDetails.OneTimePurchaseOfferDetails("US$2.99", 2_990_000L, "USD")));
                }
            }
            responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        handler.post(() -> {
            if (!isReady()) {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned(params.productType));
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        Purchase bought = takeNextFlowPurchase();
        if (bought != null) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(bought);
            handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
            return result(BillingResponseCode.OK);
        }
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        handler.post(() -> {
            if (!isReady()) {
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED));
                return;
            }
            responseListener.onAcknowledgePurchaseResponse(result(acknowledge(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }

    /** The store keeps the owned purchase as acknowledged from now on. */
    private static synchronized boolean acknowledge(String token) {
        for (int i = 0; i < OWNED.size(); i++) {
            Purchase purchase = OWNED.get(i);
            if (token.equals(purchase.getPurchaseToken())) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    OWNED.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    private static BillingResult result(int code) { return new BillingResult(code, ""); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "fff";
    }
}
