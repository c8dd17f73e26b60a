// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    protected AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback loadCallback) {
        StandInAds.post(() -> {
            if (StandInAds.fails(adUnitId)) {
                loadCallback.onAdFailedToLoad(StandInAds.noFill());
            } else {
                loadCallback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
            }
        });
    }
}
