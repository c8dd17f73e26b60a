package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.logging.LogUtils;
import app.billing.IapManager;
import model.AdError2;
import app.ads4.BannerAdManager;
import app.plugin.util.StringDecoder;

public final class NativeAdListener2 extends AdListener {
    public final NativeAdLoader loader;
    public final Context context;

    public NativeAdListener2(NativeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        IapManager inst = IapManager.getInstance();
        String message = StringDecoder.decode("", "");
        inst.logRemote(message);
        BannerAdManager.BannerCallback bannerCallback = loader.listener;
        if (bannerCallback != null) {
            bannerCallback.onAdDismissed(context, loader.buildAdInfo());
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        LogUtils.logDecoded("D2RabypOV3QBdhVDFnIFOipuBWQkbCdzU2Q=", "McsW68Ex", IapManager.getInstance());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        IapManager inst = IapManager.getInstance();
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        sb.append(loadAdError.getCode()).append(StringDecoder.decode("", "")).append(loadAdError.getMessage());
        inst.logRemote(sb.toString());
        BannerAdManager.BannerCallback bannerCallback = loader.listener;
        if (bannerCallback != null) {
            bannerCallback.onAdFailed(context, new AdError2(new StringBuilder(StringDecoder.decode("", "")).append(loadAdError.getCode()).append(StringDecoder.decode("", "")).append(loadAdError.getMessage()).toString()));
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        IapManager inst = IapManager.getInstance();
        String message = StringDecoder.decode("", "");
        inst.logRemote(message);
        BannerAdManager.BannerCallback bannerCallback = loader.listener;
        if (bannerCallback != null) {
            bannerCallback.onAdClicked(context);
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        LogUtils.logDecoded("DWQob1FOEnQrdghDFHINOiJuI2QdbzJkL2Q=", "JhnHMca0", IapManager.getInstance());
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        LogUtils.logDecoded("DWQob1FOEnQrdghDFHINOiJuI2QecDZuUWQ=", "4pahRb6Z", IapManager.getInstance());
    }
}
