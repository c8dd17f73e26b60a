package app.billing2;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import callbacks.ResultCallback;

import billingclient.AcknowledgeTask;
import billingclient.BillingClientWrapper;
import billingclient.BillingEventFactory;

import handlers.AckResultHandler;

import tasks.TimeoutRunnable;

import billingcallbacks.BillingCallback;

/**
 * This callback acknowledges one purchase once a billing client is available, and reports the
 * outcome through AckResultHandler.
 */
public final class PurchaseAcknowledger implements BillingCallback {
    public final Context context;
    public final Purchase purchase;
    public final ResultCallback callback;
    public final BillingConnector messenger;

    public PurchaseAcknowledger(BillingConnector billingConnector, Purchase purchase, Context context, ResultCallback resultCallback) {
        this.messenger = billingConnector;
        this.purchase = purchase;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override // billingcallbacks.BillingCallback
    public final void acknowledgePurchase(BillingClientWrapper billingClientWrapper) {
        Context context = this.context;
        if (billingClientWrapper != null) {
            Purchase purchase = this.purchase;
            // Only a purchase whose b() equals 1 is acknowledged; any other value just shows a
            // message.
            if (purchase.b() == 1) {
                String token = purchase.d();
                // A null token is a programming error here, so it throws instead of reporting
                // through the callback.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AckResultHandler ackResultHandler = new AckResultHandler(0);
                ackResultHandler.purchaseToken = token;
                AckResultHandler ackResultHandler2 = new AckResultHandler(this);
                int i = 2;
                // When the client is not ready, the result is logged and delivered at once without
                // attempting the call.
                if (!billingClientWrapper.isReady()) {
                    com.android.billingclient.api.a_2 billingResult = com.android.billingclient.api.b_2.j;
                    billingClientWrapper.logEvent(BillingEventFactory.create(i, 4, billingResult));
                    ackResultHandler2.onResult(billingResult);
                } else if (billingClientWrapper.executeAsync(new AcknowledgeTask(billingClientWrapper, ackResultHandler, ackResultHandler2), 30000L, new TimeoutRunnable(billingClientWrapper, ackResultHandler2, ackResultHandler), billingClientWrapper.getHandler()) == null) {
                    com.android.billingclient.api.a_2 currentResult = billingClientWrapper.getConnectionResult();
                    billingClientWrapper.logEvent(BillingEventFactory.create(25, 4, currentResult));
                    ackResultHandler2.onResult(currentResult);
                }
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
