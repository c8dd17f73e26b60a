package app.billing2;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;

import billingcallbacks.BillingCallback;

/**
 * Starts the purchase flow once the client is connected; a flow that cannot start is reported to
 * the listener as its end.
 */
public final class BillingStartTask implements BillingCallback {
    public final BillingConnector connector;
    public final ArrayList<BillingFlowParams.ProductDetailsParams> paramsList;
    public final String appInstanceId;
    public final Context context;
    public final String advertisingId;
    public final Activity activity;
    public final PurchasesUpdatedListener listener;

    public BillingStartTask(BillingConnector connector, ArrayList<BillingFlowParams.ProductDetailsParams> paramsList, String appInstanceId,
            Context context, String advertisingId, Activity activity, PurchasesUpdatedListener listener) {
        this.connector = connector;
        this.paramsList = paramsList;
        this.appInstanceId = appInstanceId;
        this.context = context;
        this.advertisingId = advertisingId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClientReady(BillingClient client) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(paramsList)
                .setObfuscatedAccountId(appInstanceId)
                .setObfuscatedProfileId(advertisingId)
                .build();
        BillingResult result = client.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BillingConnector.log(context, "launchBillingFlow: " + result);
            listener.onPurchasesUpdated(result, null);
        }
    }

    @Override
    public void onError(String message) {
        BillingConnector.showMessage(context, "startBilling: " + message);
        listener.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).setDebugMessage(message).build(), null);
    }
}
