package ads.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.logging.LogUtils;
import app.plugin.util.StringDecoder;
import config.AdConfig2;
import r8.J0_2;
import r8.O1_2;
import r8.m0_2;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import ads.base.AdLoader2;
import ads.base.BannerAdBase;
import app.util2.AdUtils;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import com.my.target.common.models.IAdLoadingError;

public final class NativeAdLoader extends BannerAdBase {
    public AdConfig2 request;
    public String slotId;
    public y8.c_2 adLoader;

    static {
        // The decoded value is not used.
        StringDecoder.decode("", "");
    }

    public static final String KEY_LAYOUT = StringDecoder.decode("", "");

    public static final String KEY_CONTAINER_LAYOUT = StringDecoder.decode("", "");
    public static final String KEY_MODE = StringDecoder.decode("", "");

    public int mode = 0;
    public int layoutResId = R.layout.ads_container_native;
    public int containerLayoutResId = R.layout.ads_container_frame;

    @Override
    public void load(Activity activity, AdRequest2 request, AdLoader2.AdLoadListener listener) {
        LogUtils.logDecoded("AEsHYUdpJmUgYThuAHJ0bCdhZA==", "pxVI3PHu", IapManager.getInstance());
        if (activity == null || request == null || request.config == null || listener == null) {
            if (listener != null)
                ((ActivityAdCallback) listener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
            else
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            return;
        }
        if (!AdNetworkType.initialized) { AdNetworkType.initialized = true; }
        try {
            this.request = request.config;
            if (request.config.extras != null) {
                layoutResId = ((Bundle) request.config.extras).getInt(KEY_LAYOUT, R.layout.ads_container_native);
                mode = ((Bundle) request.config.extras).getInt(KEY_MODE, 0);
                containerLayoutResId = ((Bundle) request.config.extras).getInt(KEY_CONTAINER_LAYOUT, R.layout.ads_container_frame);
            }
            slotId = (String) request.config.id;
            adLoader = new y8.c_2(Integer.parseInt((String) request.config.id), activity.getApplicationContext());
            m0_2 options = adLoader.a;
            options.g = 1;
            options.j.f = 1;
            adLoader.k = mode;
            ActivityAdCallback callback = (ActivityAdCallback) listener;
            adLoader.h = new y8.c_2.a_2() {
                @Override
                public void c(z8.a_2 data) {
                    View containerView = null;
                    synchronized (NativeAdLoader.this) {
                        if (adLoader != null) {
                            try {
                                O1_2 engine = adLoader.g;
                                z8.a_2 banner = engine == null ? null : engine.c();
                                if (!AdUtils.matchesAnyPattern(banner.f + banner.h)) {
                                    View adView = LayoutInflater.from(activity).inflate(layoutResId, null);
                                    TextView tvTitle = adView.findViewById(R.id.tv_title);
                                    TextView tvBody = adView.findViewById(R.id.tv_body);
                                    Button btnCTA = adView.findViewById(R.id.btn_cta);
                                    ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                                    ivIcon.setVisibility(View.GONE);
                                    LinearLayout adMedia = adView.findViewById(R.id.ad_media);
                                    adMedia.setVisibility(View.VISIBLE);
                                    tvTitle.setText(banner.f);
                                    tvBody.setText(banner.h);
                                    btnCTA.setText(banner.g);

                                    A8.a_2 mediaImageView = new A8.a_2(activity);
                                    int imgSize = activity.getResources().getDimensionPixelSize(R.dimen.ad_icon_size);
                                    adMedia.addView(mediaImageView, new LinearLayout.LayoutParams(imgSize, imgSize));

                                    ArrayList<View> clickableViews = new ArrayList<>();
                                    clickableViews.add(tvTitle);
                                    clickableViews.add(tvBody);
                                    clickableViews.add(btnCTA);
                                    clickableViews.add(mediaImageView);
                                    adLoader.c(adView, clickableViews);
                                    containerView = LayoutInflater.from(activity).inflate(containerLayoutResId, null);
                                    LinearLayout frame = (LinearLayout) containerView.findViewById(R.id.ad_frame);
                                    frame.addView(adView);
                                }
                            } catch (Throwable t) {
                                IapManager.getInstance().logThrowable(t);
                            }
                        }
                    }
                    if (callback != null) {
                        if (containerView != null) {
                            callback.onAdShown(activity, containerView, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode(
                                "", ""), slotId));
                            LogUtils.logDecoded("H0s_YR5pA2UgYThuAHJ0byZMOmFk", "ejIqjuNo", IapManager.getInstance());
                        } else {
                            callback.onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
                        }
                    }
                }
                @Override
                public void a() {
                    IapManager.getInstance().log(StringDecoder.decode("", ""));
                    if (callback != null) {
                        callback.onAdDismissed(activity, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode(
                            "", ""), slotId));
                    }
                }

                @Override
                public void d() {
                    IapManager.getInstance().log(StringDecoder.decode("", ""));
                    if (callback != null) {
                        callback.onAdClicked(activity);
                    }
                }

                @Override
                public void b(IAdLoadingError error) {
                    if (callback != null) {
                        callback.onAdFailed(activity, new AdError2(StringDecoder.decode("", "") + ((J0_2) error).a + " " + ((J0_2) error).b));
                    }
                    IapManager.getInstance().log(StringDecoder.decode("", "") + ((J0_2) error).a + " " + ((J0_2) error).b);
                }
            };
            adLoader.b();
        } catch (Throwable t) {
            ((ActivityAdCallback) listener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
            IapManager.getInstance().logThrowable(t);
        }
    }
    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (adLoader != null) {
                adLoader.h = null;
                adLoader = null;
            }
        } catch (Throwable t) {
            IapManager.getInstance().logThrowable(t);
        }
    }
    @Override
    public String getAdName() {
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode("", ""));
        return LogUtils.append(slotId, builder);
    }
}
