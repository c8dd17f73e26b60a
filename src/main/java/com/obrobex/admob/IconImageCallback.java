package com.obrobex.admob;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.plugin.util.ImageUtils;

public final class IconImageCallback implements ImageUtils.ImageCallback {
    public final NativeAdView iconView;

    public IconImageCallback(NativeAdView iconView) {
        this.iconView = iconView;
    }

    @Override
    public final void onFailure() {
        ((ImageView) iconView.getIconView()).setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        ((ImageView) iconView.getIconView()).setImageBitmap(bitmap);
    }
}
