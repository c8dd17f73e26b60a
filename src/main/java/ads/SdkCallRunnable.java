/*
 * Runnable that holds four untyped values and a mode, and casts them for one of three static
 * calls. Mode 0 passes them to Se.b, mode 1 to kc.a, and any other mode to InMobiSdk.a as a
 * Context, an initialization listener, a string and a JSONObject.
 */
package ads;

import android.content.Context;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Cc;
import com.inmobi.media.Se;
import com.inmobi.media.Te;
import com.inmobi.media.ec;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.tf;
import com.inmobi.media.z5_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONObject;

public final class SdkCallRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Argument order must match the casts in run() for the chosen mode. A mismatch shows up only
     * when run() throws ClassCastException.
     */
    public SdkCallRunnable(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Te settings = (Te) this.third;
                z5_2 tracker = (z5_2) this.fourth;
                Se.b((com.inmobi.media.h_2) this.first, (AdConfig) this.second, settings, tracker);
                return;
            case 1:
                kc.a((tf) this.first, (Cc) this.second, (lc) this.third, (ec) this.fourth);
                return;
            default:
                InMobiSdk.a((Context) this.first, (SdkInitializationListener) this.second, (String) this.third, (JSONObject) this.fourth);
        }
    }
}
