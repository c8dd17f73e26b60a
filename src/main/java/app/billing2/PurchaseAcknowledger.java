package app.billing2;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import callbacks.ResultCallback;

import billingcallbacks.BillingCallback;

/**
 * This callback acknowledges one purchase once a billing client is available, and reports the
 * outcome through the callback.
 */
public final class PurchaseAcknowledger implements BillingCallback {
    public final Context context;
    public final Purchase purchase;
    public final ResultCallback<Object, Object> callback;
    public final BillingConnector messenger;

    public PurchaseAcknowledger(BillingConnector billingConnector, Purchase purchase, Context context, ResultCallback<Object, Object> resultCallback) {
        this.messenger = billingConnector;
        this.purchase = purchase;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override // billingcallbacks.BillingCallback
    public final void onClientReady(BillingClient billingClient) {
        Context context = this.context;
        if (billingClient != null) {
            Purchase purchase = this.purchase;
            // Only a purchased purchase (state 1) is acknowledged; any other state just shows a
            // message.
            if (purchase.getPurchaseState() == 1) {
                String token = purchase.getPurchaseToken();
                // A null token is a programming error here, so it throws instead of reporting
                // through the callback.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                billingClient.acknowledgePurchase(params, billingResult -> callback.onResult(billingResult));
            } else {
                BillingConnector.showMessage(context, "please check the purchase object.");
            }
        } else {
            BillingConnector.showMessage(context, "init billing client return null");
        }
    }

    @Override // billingcallbacks.BillingCallback
    public final void onError(String str) {
    }
}
