package fab.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowHideCancelListener extends AnimatorListenerAdapter {
    public final boolean show;
    public boolean cancelled;
    public final com.google.android.material.floatingactionbutton.a_2 listener;

    public ShowHideCancelListener(com.google.android.material.floatingactionbutton.b_2 fabImpl,
                                  boolean show, com.google.android.material.floatingactionbutton.a_2 fabCallback) {
        this.show = show;
        this.listener = fabCallback;
    }

    public void onAnimationStart(Animator animator) {
        throw null;
    }

    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    public void onAnimationEnd(Animator animator) {
        throw null;
    }
}
