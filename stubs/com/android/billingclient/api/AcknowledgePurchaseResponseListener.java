// Stand-in for Google Play Billing (com.android.billingclient.api): not served here. Answers unpaid.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
