// Stand-in for myTarget (com.my.target), obfuscated as y8.b_2 in the app: a native ad (NativeAd). Only the
// members the app's adapters use: options a, engine g, listener h, ad choices placement k, load b(),
// registerView c(...). b() answers on the main thread with a plain (blank) promo banner through h.onLoad(...).
package y8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import com.my.target.common.models.IAdLoadingError;

import r8.F1_2;
import r8.m0_2;

public class b_2 {
    public interface a_2 {
        void onLoad(z8.b_2 banner, b_2 ad);

        void onNoAd(IAdLoadingError error, b_2 ad);

        void onShow(b_2 ad);

        void onClick(b_2 ad);

        void onVideoPlay(b_2 ad);

        void onVideoPause(b_2 ad);

        void onVideoComplete(b_2 ad);
    }

    public final int slotId;
    public final m0_2 a = new m0_2();
    public F1_2 g;
    public a_2 h;
    public int k;

    public b_2(int slotId, Context context) {
        this.slotId = slotId;
    }

    /** Loads the ad. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            z8.b_2 banner = new z8.b_2();
            g = new F1_2(banner);
            a_2 l = h;
            if (l != null) l.onLoad(banner, this);
        });
    }

    /** Registers the ad's view and its clickable parts; the stand-in opens nothing on a click. */
    public void c(View view, List<View> clickableViews) {
    }
}
