/*
 * Supplies one of two values for a running-status overlay, chosen by kind. Kind 0 gives a window
 * layout whose width comes from the overlay's side size. Any other kind gives the overlay's big
 * control-bar button view.
 */
package app.clicker.menu;

import kotlin.jvm.functions.Function0;
import android.view.WindowManager;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
public final class WindowParamsProvider implements Function0 {
    public final int kind;
    public final RunningStatusBar.OverlayView host;

    public WindowParamsProvider(RunningStatusBar.OverlayView overlayView, int i) {
        this.kind = i;
        this.host = overlayView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Height, window type, flags, format and gravity are fixed values; only the width
                // depends on the host.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(this.host.getSideSize(), -2, 2032, 776, -3);
                layoutParams.gravity = 8388659;
                return layoutParams;
            default:
                return this.host.findViewById(R.id.controlBarBigBtn);
        }
    }
}
