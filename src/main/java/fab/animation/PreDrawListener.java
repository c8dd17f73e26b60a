package fab.animation;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public PreDrawListener(com.google.android.material.floatingactionbutton.b_2 fabImpl) {
    }

    public boolean onPreDraw() {
        throw null;
    }
}
