/*
 * Touch listener that passes each touch to a static handler chosen by mode, F7_2.a for 0 and Xb.a
 * otherwise. It returns the handler's result, which Android treats as whether the event was
 * consumed.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.F7_2;
import com.inmobi.media.Xb;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public TouchListener(int mode) {
        this.mode= mode;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode){
            case 0:
                return F7_2.a(view, motionEvent);
            default:
                return Xb.a(view, motionEvent);
        }
    }
}
