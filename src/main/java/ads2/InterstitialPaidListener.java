package ads2;

import android.content.Context;

import app.plugin.util.StringDecoder;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.obrobex.admob.AdMobManager;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final Context context;
    public final InterstitialAd2 interstitialAdHolder;

    public InterstitialPaidListener(Context context, InterstitialAd2 interstitialAdHolder) {
        this.context = context;
        this.interstitialAdHolder = interstitialAdHolder;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        String adNetworkName;
        StringDecoder.decode("", "");
        InterstitialAd2 interstitialAdHolder = this.interstitialAdHolder;
        adNetworkName = interstitialAdHolder.placementName;
        InterstitialAd ad = interstitialAdHolder.interstitial;
        String responseId = null;
        ResponseInfo responseInfo;
        if (ad != null && (responseInfo = ad.getResponseInfo()) != null) {
            responseId = responseInfo.getResponseId();
        }
        AdMobManager.logPaidEvent(context, adValue, adNetworkName, responseId, interstitialAdHolder.adUnitId, interstitialAdHolder.placement);
    }
}
