package com.obrobex.admob;

import app.util2.AdUtils;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.logging.LogUtils;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.plugin.util.ImageUtils;
import app.plugin.util.StringDecoder;
import model.AdError2;
import model.AdInfo;

public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final InterstitialController controller;
    public final Context context;
    public final Activity activity;

    public NativeLoadedListener(InterstitialController controller, Context context, Activity activity) {
        this.controller = controller;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        InterstitialController controller = this.controller;
        controller.nativeAd = (NativeAd) nativeAd;
        LogUtils.logDecoded("D2RabypOV3QBdhVCFm4PZTc6K24pYTxpPWUKZAlvCGQrZA==", "pwTTKKEi", IapManager.getInstance());
        
        InterstitialController ctrl = this.controller;
        Activity activity = this.activity;
        int layoutResId = ctrl.layoutResId;
        NativeAd nativeAd2 = ctrl.nativeAd;
        
        View adView = null;
        synchronized (ctrl) {
            Context context = activity.getApplicationContext();
            try {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View v = inflater.inflate(layoutResId, null);
                
                if (nativeAd2 != null) {
                    if (!AdUtils.matchesAnyPattern(nativeAd2.getHeadline() + " " + nativeAd2.getBody())) {
                        NativeAdView nativeAdView = new NativeAdView(context);
                        nativeAdView.addView(v, new ViewGroup.LayoutParams(-1, -2));
                        
                        nativeAdView.setHeadlineView(v.findViewById(R.id.ad_headline));
                        nativeAdView.setBodyView(v.findViewById(R.id.ad_body));
                        nativeAdView.setCallToActionView(v.findViewById(R.id.ad_call_to_action));
                        nativeAdView.setIconView(v.findViewById(R.id.ad_app_icon));
                        
                        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd2.getHeadline());
                        ((TextView) nativeAdView.getBodyView()).setText(nativeAd2.getBody());
                        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd2.getCallToAction());
                        
                        NativeAd.Image icon = nativeAd2.getIcon();
                        if (icon != null) {
                            if (icon.getDrawable() != null) {
                                ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                            } else if (nativeAd2.getIcon().getUri() != null) {
                                String uri = nativeAd2.getIcon().getUri().toString();
                                IconLoadCallback cb = new IconLoadCallback(nativeAdView);
                                ImageUtils.startFetch(cb, activity, uri);
                            } else {
                                ((ImageView) nativeAdView.getIconView()).setVisibility(View.GONE);
                            }
                        } else {
                            ((ImageView) nativeAdView.getIconView()).setVisibility(View.GONE);
                        }
                        
                        nativeAdView.setNativeAd(nativeAd2);
                        
                        View iconView = LayoutInflater.from(activity).inflate(ctrl.iconLayoutResId, null);
                        ((LinearLayout) iconView.findViewById(R.id.ad_content)).addView(nativeAdView);
                        adView = iconView;
                    }
                }
            } catch (Throwable th) {
                IapManager.getInstance().getClass();
                IapManager.recordException(th);
            }
        }
        
        InterstitialController finalCtrl = this.controller;
        ActivityAdCallback listener = finalCtrl.listener;
        if (listener != null) {
            if (adView != null) {
                listener.onAdShown(this.activity, adView, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), finalCtrl.adUnitId));
                
                NativeAd ad = this.controller.nativeAd;
                if (ad != null) {
                    ad.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public final void onPaidEvent(AdValue adValue) {
                            Context context = NativeLoadedListener.this.context;
                            InterstitialController owner = NativeLoadedListener.this.controller;
                            String id = owner.adUnitId;
                            NativeAd loadedAd = owner.nativeAd;
                            String info = (loadedAd.getResponseInfo() != null) ? loadedAd.getResponseInfo().getMediationAdapterClassName() : "";
                            AdMobManager.logPaidEvent(context, adValue, id, info, StringDecoder.decode("", ""), owner.responseKey);
                        }
                    });
                }
            } else {
                listener.onAdFailed(this.context, new AdError2(StringDecoder.decode("", "")));
            }
        }
    }
}
