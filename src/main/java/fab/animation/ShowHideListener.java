package fab.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowHideListener extends AnimatorListenerAdapter {
    public final boolean show;
    public final com.google.android.material.floatingactionbutton.a_2 listener;

    public ShowHideListener(com.google.android.material.floatingactionbutton.b_2 fabImpl,
                            boolean show, com.google.android.material.floatingactionbutton.a_2 fabCallback) {
        this.show = show;
        this.listener = fabCallback;
    }

    public void onAnimationStart(Animator animator) {
        throw null;
    }

    public void onAnimationEnd(Animator animator) {
        throw null;
    }
}
