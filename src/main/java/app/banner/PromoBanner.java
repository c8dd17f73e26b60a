package app.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.errors.ErrorReporter;
import app.plugin.util.StringDecoder;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import app.logging.LogUtils;

import config.AdConfig2;

import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

import ads.base.AdLoader2;
import ads.base.BannerAdBase;

import app.util2.AdUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoBanner extends BannerAdBase {

    // layout resource ids of the ad view and of its container
    public int layoutRes = 2131558450, buttonLayoutRes = 2131558451;
    public AdConfig2 adConfig;
    public String packageName;
    public Bitmap bitmap;
    public ActivityAdCallback listener;
    public ImageView imageView;
    public static final String layoutKey, buttonLayoutKey;

    static {
        StringDecoder.decode("", "");
        layoutKey = StringDecoder.decode("", "");
        buttonLayoutKey = StringDecoder.decode("", "");
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        synchronized (lock) {
            try {
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Throwable t) {
                IapManager.getInstance().recordException(t);
            }
        }
    }

    @Override
    public final String getAdName() {
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode("", ""));
        return LogUtils.append(packageName, builder);
    }

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdLoader2.AdLoadListener listener) {
        LogUtils.logDecoded("", "", IapManager.getInstance());

        if (activity == null || adRequest == null || adRequest.config == null || listener == null) {
            if (listener == null)
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            ((ActivityAdCallback) listener).onAdFailed(activity, error);
            return;
        }

        try {
            adConfig = adRequest.config;
            this.listener = (ActivityAdCallback) listener;

            Bundle p = (Bundle) adConfig.extras;
            if (p != null) {
                layoutRes = p.getInt(layoutKey, 2131558450);
                buttonLayoutRes = ((Bundle) adConfig.extras).getInt(buttonLayoutKey, 2131558451);
            }

            String data = AdUtils.getPreferences(activity).getString(StringDecoder.decode("", ""), "");
            AdItem adItem = pickAd(activity, data);
            if (adItem != null) {
                packageName = adItem.packageName;
                View v = createView(activity, adItem);
                if (v != null) {
                    AdInfo info = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), packageName);
                    ((ActivityAdCallback)listener).onAdShown(activity, v, info);
                }
                IapManager.getInstance().logRemote(StringDecoder.decode("", "") + adItem.packageName);
            } else {
                IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
                AdError2 error = new AdError2(StringDecoder.decode("", ""));
                ((ActivityAdCallback)listener).onAdFailed(activity, error);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    public static AdItem pickAd(Activity activity, String s) {
        List<AdItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(s);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String packageName = object.optString(StringDecoder.decode("", ""), "");
                if (!BannerAdProvider.isPackageInstalled(activity, packageName) && !AdUtils.hasRecord(1, activity, packageName) && AdUtils.getShowCount(activity, packageName) <= 9) {
                    AdItem ad = new AdItem();
                    ad.packageName = packageName;
                    ad.link = object.optString(StringDecoder.decode("", ""), "");
                    ad.title = object.optString(StringDecoder.decode("", ""), "");
                    ad.description = object.optString(StringDecoder.decode("", ""), "");
                    ad.iconPath = object.optString(StringDecoder.decode("", ""), "");
                    ad.buttonText = object.optString(StringDecoder.decode("", ""), "");
                    ad.imagePath = object.optString(StringDecoder.decode("", ""), "");
                    list.add(ad);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() > 0)
            return list.get(new Random().nextInt(list.size()));
        return null;
    }

    public final synchronized View createView(final Activity activity, final AdItem adItem) {
        View view = null;
        try {
            View tempView = LayoutInflater.from(activity).inflate(layoutRes, null);
            TextView textView4 = (TextView) tempView.findViewById(R.id.textView4);
            TextView textView5 = (TextView) tempView.findViewById(R.id.adsTheme);
            Button button = (Button) tempView.findViewById(R.id.btnJoinNow);
            imageView = (ImageView) tempView.findViewById(R.id.imageView);
            textView4.setText(adItem.title);
            textView5.setText(adItem.description);
            button.setText(adItem.buttonText);
            button.setClickable(false);

            new Thread(new ImageLoadTask(this, adItem, activity)).start();

            view = LayoutInflater.from(activity).inflate(buttonLayoutRes, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            linearLayout.addView(tempView);
            tempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        try {
                            Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(adItem.link));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage(StringDecoder.decode("", ""));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(adItem.link));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        listener.onAdDismissed(activity, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), packageName));
                        AdUtils.addRecord(activity, 1, adItem.packageName);
                    }
                }
            });
            AdUtils.addShow(activity, adItem.packageName);
        } catch (Throwable t) {
            IapManager.getInstance().recordException(t);
        }
        return view;
    }
}
