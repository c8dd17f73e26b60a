package app.inmobi.touch;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.Y3_2;

public final class InMobiAdTouchListener implements View.OnTouchListener {

    public final int kind;
    public final KeyEvent.Callback type;

    public InMobiAdTouchListener(KeyEvent.Callback attachedCallback, int typeId) {
        kind = typeId;
        type = attachedCallback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return InMobiAdActivity.a((InMobiAdActivity) type, view, event);
            default:
                return Y3_2.a((Y3_2) type, view, event);
        }
    }
}
