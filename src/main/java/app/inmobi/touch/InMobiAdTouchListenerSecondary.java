package app.inmobi.touch;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.Y3_2;

public final class InMobiAdTouchListenerSecondary implements View.OnTouchListener {

    public final int variant;
    public final KeyEvent.Callback target;

    public InMobiAdTouchListenerSecondary(KeyEvent.Callback callback, int selector) {
        variant = selector;
        target = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (variant) {
            case 0:
                return InMobiAdActivity.b((InMobiAdActivity) target, view, event);
            default:
                return Y3_2.d((Y3_2) target, view, event);
        }
    }
}
