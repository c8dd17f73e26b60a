package bottomsheet;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event it receives.
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
