package app.autoclicker.ui;

import android.view.View;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity;

import com.inmobi.media.v6_2;

import kotlin.reflect.KProperty;

public final class SplashAnimationRunnable implements Runnable {
    public final int $textHeight;
    public final int mode;
    public final Object target;

    public SplashAnimationRunnable(Object obj, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.$textHeight = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) obj;
                try {
                    float y = splashActivity.getBinding().bottomView.getY();
                    float f = this.$textHeight;
                    splashActivity.getBinding().bottomView.setAlpha(0.0f);
                    splashActivity.getBinding().bottomView.setY(y + f);
                    splashActivity.getBinding().bottomView.setVisibility(View.VISIBLE);
                    splashActivity.getBinding().bottomView.animate().alpha(1.0f).translationY(0.0f).setDuration(2000L).start();
                    splashActivity.getBinding().topView.setY(splashActivity.getBinding().topView.getY() - f);
                    splashActivity.getBinding().topView.animate().alpha(1.0f).translationY(0.0f).setDuration(1000L).setListener(new SplashAnimatorListener(splashActivity)).start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                v6_2.a((v6_2) obj, this.$textHeight);
                return;
        }
    }
}
