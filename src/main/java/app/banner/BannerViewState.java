package app.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ads.base.AdLoader2;
import ads.base.BannerAdBase;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;
import app.util2.AdUtils;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import config.AdConfig2;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The house promo as a native ad: one app of the stored promo list, with its icon and picture
 * loaded off the main thread (PrimaryImageLoader, SecondaryImageLoader) and a click that opens
 * its store page (PromoClickListener).
 */
public final class BannerViewState extends BannerAdBase {
    public int layoutRes = 2131558450;
    public AdConfig2 adConfig;
    public AdItem adItem;
    public String packageName;
    public ActivityAdCallback listener;
    public ImageView iconView;
    public ImageView imageView;
    public Bitmap iconBitmap;
    public Bitmap imageBitmap;

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdLoader2.AdLoadListener listener) {
        if (activity == null || adRequest == null || adRequest.config == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            listener.onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
            return;
        }
        adConfig = adRequest.config;
        this.listener = (ActivityAdCallback) listener;
        Bundle extras = adConfig.extras;
        layoutRes = extras.getInt(PromoBanner.layoutKey, 2131558450);
        String data = AdUtils.getPreferences(activity).getString(StringDecoder.decode("", ""), "");
        adItem = PromoBanner.pickAd(activity, data);
        if (adItem == null) {
            listener.onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
            return;
        }
        packageName = adItem.packageName;
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.textView4)).setText(adItem.title);
        ((TextView) view.findViewById(R.id.adsTheme)).setText(adItem.description);
        Button button = (Button) view.findViewById(R.id.btnJoinNow);
        button.setText(adItem.buttonText);
        button.setOnClickListener(new PromoClickListener(this, activity));
        view.setOnClickListener(new PromoClickListener(this, activity));
        iconView = (ImageView) view.findViewById(R.id.imageView);
        new Thread(new PrimaryImageLoader(this, activity)).start();
        new Thread(new SecondaryImageLoader(this, activity)).start();
        AdUtils.addShow(activity, packageName);
        listener.onAdShown(activity, view, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), packageName));
    }

    @Override
    public final void destroy(Activity activity) {
        synchronized (lock) {
            try {
                if (iconView != null) {
                    iconView.setImageBitmap(null);
                }
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    iconBitmap.recycle();
                }
                if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    imageBitmap.recycle();
                }
            } catch (Throwable t) {
                IapManager.getInstance().recordException(t);
            }
        }
    }

    @Override
    public final String getAdName() {
        return StringDecoder.decode("", "") + packageName;
    }
}
