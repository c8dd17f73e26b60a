// Stand-in for myTarget (com.my.target), obfuscated as y8.c_2 in the app: a native banner ad (NativeBannerAd).
// Only the members the app's adapters use: options a, engine g, listener h, ad choices placement k, load b(),
// registerView c(...). b() answers on the main thread with a plain (blank) banner through h.c(...).
package y8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import com.my.target.common.models.IAdLoadingError;

import r8.O1_2;
import r8.m0_2;

public class c_2 {
    /** The listener: c = loaded, a = clicked, d = shown, b = no ad. */
    public interface a_2 {
        void c(z8.a_2 banner);

        void a();

        void d();

        void b(IAdLoadingError error);
    }

    public final int slotId;
    public final m0_2 a = new m0_2();
    public O1_2 g;
    public a_2 h;
    public int k;

    public c_2(int slotId, Context context) {
        this.slotId = slotId;
    }

    /** Loads the ad. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            z8.a_2 banner = new z8.a_2();
            g = new O1_2(banner);
            a_2 l = h;
            if (l != null) l.c(banner);
        });
    }

    /** Registers the ad's view and its clickable parts; the stand-in opens nothing on a click. */
    public void c(View view, List<View> clickableViews) {
    }
}
