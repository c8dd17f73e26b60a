package com.obrobex.admob;

import com.google.android.gms.ads.FullScreenContentCallback;

import ads.base.AdConfigBase;
import ads.base.AdLoader2;
import app.plugin.util.StringDecoder;

public final class AppOpenAdInfo extends AdConfigBase {
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    FullScreenContentCallback fullScreenContentCallback;

    @Override
    public String getAdName() {
        return StringDecoder.decode("", "") + AdLoader2.describe(null);
    }
}
