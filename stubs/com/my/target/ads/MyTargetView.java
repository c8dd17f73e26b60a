// Stand-in for myTarget (com.my.target): not served here. Only the members the app's adapters call.
// A banner view: load() answers on the main thread with onLoad (a blank banner) and onShow.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.my.target.common.models.IAdLoadingError;

public class MyTargetView extends FrameLayout {
    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(IAdLoadingError error, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }

    private MyTargetViewListener listener;
    private int slotId;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) { this.slotId = slotId; }

    public void setRefreshAd(boolean refreshAd) {
    }

    public void setListener(MyTargetViewListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MyTargetViewListener l = listener;
            if (l == null) return;
            l.onLoad(this);
            l.onShow(this);
        });
    }

    public void destroy() { listener = null; }
}
