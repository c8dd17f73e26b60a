package app.inmobi.touch;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.Y3_2;

public final class InMobiAdTouchListenerTertiary implements View.OnTouchListener {

    public final int type;
    public final KeyEvent.Callback target;

    public InMobiAdTouchListenerTertiary(KeyEvent.Callback callback, int typeFlag) {
        type = typeFlag;
        target = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0:
                return InMobiAdActivity.c((InMobiAdActivity) target, view, event);
            default:
                return Y3_2.b((Y3_2) target, view, event);
        }
    }
}
