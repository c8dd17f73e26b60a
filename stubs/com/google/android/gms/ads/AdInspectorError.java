// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. The error the ad inspector closes with.
package com.google.android.gms.ads;

public final class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message, String domain) { super(code, message, domain); }
}
