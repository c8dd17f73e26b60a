package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.logging.LogUtils;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;
import model.AdInfo;

public final class FullScreenListener extends FullScreenContentCallback {

    public final InterstitialAdProvider holder;
    public final Context context;

    public FullScreenListener(InterstitialAdProvider holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        InterstitialAdProvider holder = this.holder;
        FullscreenCallback callback = holder.callback;
        callback.onAdDismissed(this.context, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), holder.adUnitIdCache));
        LogUtils.logDecoded("JWQqbypJO3QHciV0DHQnYSQ6Om4iZDtsXGMiZWQ=", "HPdGHUTw", IapManager.getInstance());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        InterstitialAdProvider holder = this.holder;
        boolean nonPersonalized = holder.requestNonPersonalized;
        Context context = this.context;
        if (!nonPersonalized) {
            AdDialogHelper.getInstance().dismiss(context);
        }
        holder.callback.onAdClicked(context);
        IapManager inst = IapManager.getInstance();
        String message = StringDecoder.decode("", "");
        inst.getClass();
        IapManager.logRemote(message);
        holder.dismissLoadingDialog();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        InterstitialAdProvider holder = this.holder;
        boolean nonPersonalized = holder.requestNonPersonalized;
        Context context = this.context;
        if (!nonPersonalized) {
            AdDialogHelper.getInstance().dismiss(context);
        }
        holder.callback.onAdClicked(context);
        IapManager inst = IapManager.getInstance();
        String message = StringDecoder.decode("", "")
                + adError.toString();
        inst.getClass();
        IapManager.logRemote(message);
        holder.dismissLoadingDialog();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        LogUtils.logDecoded("DWQob1FJHXQnch50HHQAYSE6DW4QZBptI3IjcwJpH24=", "SFqpBTqG", IapManager.getInstance());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        InterstitialAdProvider holder = this.holder;
        holder.callback.onAdLoaded(this.context);
        IapManager inst = IapManager.getInstance();
        String message = StringDecoder.decode("", "");
        inst.getClass();
        IapManager.logRemote(message);
        holder.dismissLoadingDialog();
    }
}
