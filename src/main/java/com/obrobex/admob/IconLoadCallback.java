package com.obrobex.admob;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.plugin.util.ImageUtils.ImageCallback;

public final class IconLoadCallback implements ImageCallback {

    public final NativeAdView adView;

    public IconLoadCallback(NativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onFailure() {
        ((ImageView) adView.getIconView()).setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        ((ImageView) adView.getIconView()).setImageBitmap(bitmap);
    }
}
