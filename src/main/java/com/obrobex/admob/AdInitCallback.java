package com.obrobex.admob;

/** Hears whether the ads SDK is ready (AdMobManager.init); an adapter then loads its ad. */
public interface AdInitCallback {
    void onInitResult(boolean success);
}
