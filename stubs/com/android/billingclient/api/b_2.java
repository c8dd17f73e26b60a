// Stand-in for Play Billing's internal table of ready-made results (obfuscated b_2; Play Billing is not served):
// the results the client answers with on its own, without the store.
package com.android.billingclient.api;

public final class b_2 {
    /** The client is not connected to the store. */
    public static final BillingResult k = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            .setDebugMessage("Service disconnected.").build();

    private b_2() {
    }
}
