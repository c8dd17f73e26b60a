package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.billing.IapManager;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import app.plugin.util.StringDecoder;

import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import adlistener.ActivityAdListener;
import ads.base.AdLoader2;
import ads.base.AdProviderBase;

public final class BannerAdManager extends AdManagerBase {
    static {
        StringDecoder.decode("","");
    }

    public final BannerCallback callback = new BannerCallback(this);

    public Activity activity;

    public AdProviderBase currentAd;

    public ActivityAdListener listener;

    public final AdRequest2 nextAdConfig() {
        AdRequest2 request = null;
        if (this.configs != null && this.configs.size() > 0 && this.configIndex < this.configs.size()) {
            request = this.configs.get(this.configIndex);
            this.configIndex = this.configIndex + 1;
        }
        return request;
    }

    public final void notifyFailed(final AdError2 adError) {
        if (this.listener != null) {
            this.listener.onFailed(adError);
        }

        this.listener = null;
        this.activity = null;
    }

    public final void loadAd(final AdRequest2 adRequest) {
        if (this.activity == null) {
            this.notifyFailed(new AdError2(StringDecoder.decode("","")));
        } else {
            Context context = this.activity.getApplicationContext();
            if (adRequest != null) {
                // the package name must equal the value stored in the string resource
                if (!context.getPackageName().equals(context.getString(2131952071))) {
                    this.notifyFailed(new AdError2(StringDecoder.decode("","")));
                    throw new RuntimeException(StringDecoder.decode("",""));
                }

                if (adRequest.className != null) {
                    try {
                        if (currentAd != null) {
                            currentAd.destroy(activity);
                        }
                        this.currentAd = (AdProviderBase) Class.forName(adRequest.className).newInstance();
                        this.currentAd.load(this.activity, adRequest, callback);
                        if (this.currentAd != null) {
                            this.currentAd.init(context);
                        }
                    } catch (Exception e) {
                            e.printStackTrace();
                            this.notifyFailed(new AdError2(StringDecoder.decode("","")));
                    }
                }
            } else {
                this.notifyFailed(new AdError2(StringDecoder.decode("","")));
            }
        }
    }

    public static class BannerCallback implements AdLoader2.AdLoadListener {
        public final BannerAdManager manager;

        public BannerCallback(final BannerAdManager manager) {
            this.manager = manager;
        }

        public void onAdFailed(final Context context, final AdError2 adError) {
            IapManager.getInstance().logRemote(adError.toString());
            if (manager.currentAd != null) {
                manager.currentAd.onFailed(context, adError.toString());
            }

            manager.loadAd(manager.nextAdConfig());
        }

        public void onAdClicked(final Context context) {
            if (manager.currentAd != null) {
                manager.currentAd.onEvent(context);
            }
        }

        @Override
        public void onAdShown(final Context context, View adView, final AdInfo adInfo) {
            if (manager.currentAd != null) {
                manager.currentAd.onShown(context);
                if (adView == null) {
                    adView = manager.currentAd.createAdView(manager.activity, R.layout.ads_ad_native_banner_1);
                }
            }

            if (manager.listener != null) {
                manager.validateConfigs();
                manager.listener.onShown(adView, adInfo);
            }
        }

        @Override
        public void onAdDismissed(final Context context, final AdInfo adInfo) {
            if (manager.currentAd != null) {
                manager.currentAd.onDismissed(context);
            }

            if (manager.listener != null) {
                manager.validateConfigs();
                manager.listener.onDismissed(context, adInfo);
            }
        }
    }

}
