package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The short "ad is loading" dialog a full-screen adapter shows before its ad: once it has been up
 * for its delay it tells {@link #readyListener}, which shows the ad; the adapter dismisses it when
 * the ad is on screen (or failed).
 */
public final class LoadingDialog extends Dialog {
    public interface OnReadyListener {
        void onReady();
    }

    public OnReadyListener readyListener;

    private final long delayMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Activity activity, long delayMs) {
        super(activity);
        this.delayMs = delayMs;
        setCancelable(false);
        FrameLayout content = new FrameLayout(activity);
        ProgressBar progress = new ProgressBar(activity);
        content.addView(progress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(() -> {
            if (readyListener != null) {
                readyListener.onReady();
            }
        }, delayMs);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
