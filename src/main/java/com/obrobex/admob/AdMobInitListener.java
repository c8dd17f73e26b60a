package com.obrobex.admob;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The ads SDK finished starting: AdMobManager is ready and the adapters waiting on it load. */
public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final Activity activity;

    public AdMobInitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdMobManager.initialized = true;
        AdMobManager.initializing = false;
        AdMobManager.notifyCallbacks(true);
    }
}
