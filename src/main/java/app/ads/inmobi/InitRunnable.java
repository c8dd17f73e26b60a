package app.ads.inmobi;

import android.app.Activity;
import android.content.Context;

import com.inmobi.media.Cc;
import com.inmobi.media.ec;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.tf;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONObject;

public final class InitRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public InitRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Activity activity = (Activity) first;
                Context ctx = activity.getApplicationContext();
                InMobiSdk.init(ctx, (String) second, (JSONObject) third,
                        new InitListener((InitResultListener) fourth, activity));
                break;
            default:
                kc.b((tf) first, (Cc) second, (lc) third, (ec) fourth);
                break;
        }
    }
}
