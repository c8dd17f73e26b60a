// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Hears the ad inspector close (error null when it closed normally).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
