package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import network.NetworkUtils;
import config.AdConfig2;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;
import app.errors.ErrorReporter;
import model.AdError2;

public final class NativeLoadTask implements Runnable {

    public final LoadCheckCallback owner;
    public final boolean allowed;

    public NativeLoadTask(LoadCheckCallback owner, boolean allowed) {
        this.owner = owner;
        this.allowed = allowed;
    }

    @Override
    public final void run() {
        boolean allowed = this.allowed;
        LoadCheckCallback owner = this.owner;
        if (allowed) {
            InterstitialController controller = owner.owner;
            AdConfig2 adInfo = controller.adInfo;
            Activity activity = owner.activity;
            Context context = activity.getApplicationContext();
            try {
                String adUnitId = (String) adInfo.id;
                if (!NetworkUtils.isNetworkAvailable(context) && !AdDialogHelper.isShowing(context)) {
                    AdMobManager.setMuted(false);
                }
                controller.adUnitId = adUnitId;
                
                AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
                Context appContext = activity.getApplicationContext();
                builder.forNativeAd(new NativeLoadedListener(controller, appContext, activity));
                builder.withAdListener(new NativeAdListener(controller, context));
                
                NativeAdOptions.Builder optBuilder = new NativeAdOptions.Builder();
                optBuilder.setRequestMultipleImages(false);
                optBuilder.setReturnUrlsForImageAssets(false);
                optBuilder.setAdChoicesPlacement(controller.priority);
                optBuilder.setMediaAspectRatio(2);
                
                VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
                optBuilder.setVideoOptions(videoBuilder.build());
                
                builder.withNativeAdOptions(optBuilder.build());
                
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest request = requestBuilder.build();
                
                AdLoader loader = builder.build();
                loader.loadAd(request);
                
            } catch (Throwable th) {
                ActivityAdCallback callback = controller.listener;
                if (callback != null) {
                    callback.onAdFailed(context, new AdError2(StringDecoder.decode("", "")));
                }
                ErrorReporter.report(th);
            }
        } else {
            ActivityAdCallback callback = owner.callback;
            if (callback != null) {
                AdError2 err = new AdError2(StringDecoder.decode("", ""));
                callback.onAdFailed(owner.activity, err);
            }
        }
    }
}
