// Stand-in for myTarget (com.my.target), named ads.sdk.nativeads.InterstitialAd2 in the app: a native ad
// (NativeAd; the same class as y8.b_2 under another name). Only the members the app's adapter uses. load()
// answers on the main thread with a plain (blank) banner through listener.onLoad(...).
package ads.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import com.my.target.common.models.IAdLoadingError;

import ads.sdk.banners.AdData;
import ads.sdk.core.AdSlot;

public class InterstitialAd2 {
    public interface InterstitialListener {
        void onLoad(AdData data, InterstitialAd2 ad);

        void onNoAd(IAdLoadingError failure, InterstitialAd2 ad);

        void onShow(InterstitialAd2 ad);

        void onClick(InterstitialAd2 ad);

        void onVideoPlay(InterstitialAd2 ad);

        void onVideoPause(InterstitialAd2 ad);

        void onVideoComplete(InterstitialAd2 ad);
    }

    /** The load options: cache/audio mode and video autoplay. */
    public static class Options {
        public int audioMode;
        public final VideoOptions videoOptions = new VideoOptions();
    }

    public static class VideoOptions {
        public int autoPlay;
    }

    public final int slotId;
    public final Options options = new Options();
    public int format;
    public InterstitialListener listener;
    public AdSlot slot;

    public InterstitialAd2(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdData data = new AdData();
            slot = new AdSlot(data);
            InterstitialListener l = listener;
            if (l != null) l.onLoad(data, this);
        });
    }

    /** Registers the ad's view and its clickable parts; the stand-in opens nothing on a click. */
    public void registerViews(View view, List<View> clickableViews) {
    }
}
