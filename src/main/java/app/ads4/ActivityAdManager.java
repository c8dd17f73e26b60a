package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.billing.IapManager;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import app.plugin.util.DeviceMemory;
import app.plugin.util.StringDecoder;

import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import adlistener.ActivityAdListener;
import adlistener.AdListener;
import ads.base.AdLoader2;
import ads.base.AdProviderBase;
import ads.base.BannerAdBase;
import adconfig.AdConfig;

public final class ActivityAdManager extends AdManagerBase {
    static {
        StringDecoder.decode("","");
    }

    public final ActivityAdCallback callback = new ActivityAdCallback(this);

    public View adView;

    public Activity activity;

    public BannerAdBase currentAd;

    public BannerAdBase nextAd;

    public ActivityAdListener listener;

    public final AdRequest2 nextAdConfig() {
        AdRequest2 request = null;
        if (configs != null && configs.size() > 0 && configIndex < configs.size()) {
            request = configs.get(configIndex);
            configIndex = configIndex + 1;
        }
        return request;
    }

    public final void start(final Activity activity, final AdConfig adConfig) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        AdListener listener = adConfig.listener;
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode("",""));
        } else if (!(listener instanceof ActivityAdListener)) {
            throw new IllegalArgumentException(StringDecoder.decode("",""));
        } else {
            this.configIndex = 0;
            this.listener = (ActivityAdListener) listener;
            this.configs = adConfig;
            if (DeviceMemory.getInstance().isLowMemory(context)) {
                this.notifyFailed(new AdError2(StringDecoder.decode("","")));
            } else {
                this.loadAd(this.nextAdConfig());
            }
        }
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
                        nextAd = (BannerAdBase) Class.forName(adRequest.className).newInstance();
                        nextAd.load(this.activity, adRequest, callback);
                        if (nextAd != null) {
                            nextAd.init(context);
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

    // A waterfall may hold native steps too: their adapters cast the manager's callback to BannerCallback.
    public static final class ActivityAdCallback extends BannerAdManager.BannerCallback {
        public final ActivityAdManager manager;

        public ActivityAdCallback(final ActivityAdManager manager) {
            super(null);
            this.manager = manager;
        }

        public final void onAdFailed(final Context context, final AdError2 adError) {
            IapManager.getInstance().logRemote(adError.toString());
            if (manager.nextAd != null) {
                manager.nextAd.onFailed(context, adError.toString());
            }
            manager.loadAd(manager.nextAdConfig());
        }

        @Override
        public final void onAdShown(final Context context, View adView, final AdInfo adInfo) {
            if (manager.listener != null) {
                if (manager.currentAd != null && manager.currentAd != manager.nextAd) {
                    if (manager.adView != null) {
                        ViewGroup parent = (ViewGroup) manager.adView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }

                    manager.currentAd.destroy((Activity) context);
                }

                manager.currentAd = manager.nextAd;
                if (manager.currentAd != null) {
                    manager.currentAd.onShown(context);
                    if (adView == null && manager.currentAd instanceof AdProviderBase) {
                        adView = ((AdProviderBase) manager.currentAd).createAdView(manager.activity, R.layout.ads_ad_native_banner_1);
                    }
                }

                manager.validateConfigs();

                try {
                    if (adView instanceof ViewGroup) {
                        ((ViewGroup) adView).setDescendantFocusability(393216);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                manager.listener.onShown(adView, adInfo);
                manager.adView = adView;
            }
        }

        public final void onAdClicked(final Context context) {
            if (manager.currentAd != null) {
                manager.currentAd.onEvent(context);
            }
        }

        @Override
        public final void onAdDismissed(final Context context, final AdInfo adInfo) {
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
