package adapters;

import app.log.Logger;
import app.plugin.util.StringDecoder;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

// Kind 21 of R8's merged listener: the ad inspector's closed callback; the rest is in ItemReselectListenerInternals.
public final class ItemReselectListener implements OnAdInspectorClosedListener {

    public final int kind;

    @Override
    public void onAdInspectorClosed(AdInspectorError inspectorError) {
        String msg = StringDecoder.decode("", "");
        Logger.tag(msg).d("openAdInspector:" + inspectorError);
    }

    public ItemReselectListener(int kind) {
        this.kind = kind;
    }
}
