package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.logging.LogUtils;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;
import model.AdError2;
import model.AdInfo;

public final class NativeAdListener extends AdListener {

    public final InterstitialController controller;
    public final Context context;

    public NativeAdListener(InterstitialController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        IapManager inst = IapManager.getInstance();
        String message = StringDecoder.decode("", "");
        Context context = this.context;
        inst.getClass();
        IapManager.logRemote(message);
        InterstitialController controller = this.controller;
        ActivityAdCallback callback = controller.listener;
        if (callback != null) {
            callback.onAdDismissed(context, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), controller.adUnitId));
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        LogUtils.logDecoded("DWQob1FOEnQrdghCFG4HZT86DW4QZBBsDHMDZA==", "cfwuFDlS", IapManager.getInstance());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        IapManager inst = IapManager.getInstance();
        String prefix = StringDecoder.decode("", "");
        int code = loadAdError.getCode();
        String separator = StringDecoder.decode("", "");
        String errorMessage = loadAdError.getMessage();
        String logText = prefix + code + separator + errorMessage;
        Context context = this.context;
        inst.getClass();
        IapManager.logRemote(logText);
        ActivityAdCallback callback = this.controller.listener;
        if (callback != null) {
            callback.onAdFailed(context, new AdError2(StringDecoder.decode("", "") + loadAdError.getCode() + StringDecoder.decode("", "") + errorMessage));
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        ActivityAdCallback callback = this.controller.listener;
        if (callback != null) {
            callback.onAdClicked(this.context);
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        LogUtils.logDecoded("EWQkb1VOFnQLdjNCBG4gZTo6Om4iZDRvVGQsZA==", "Y4PI7w7O", IapManager.getInstance());
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        LogUtils.logDecoded("AGRabwpOCHQLdjNCBG4gZTo6Om4iZDdwUG4sZA==", "uWA7hiN1", IapManager.getInstance());
    }
}
