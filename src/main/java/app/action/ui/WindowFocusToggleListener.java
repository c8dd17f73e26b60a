package app.action.ui;

import android.view.Window;
import android.widget.CompoundButton;
import compat.CompatDialog;
import display.KeyboardObserver;

public final class WindowFocusToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DelayDialog dialog;
    public final CompatDialog host;

    public WindowFocusToggleListener(DelayDialog delayDialog, CompatDialog dialog) {
        this.dialog = delayDialog;
        this.host = dialog;
    }

    /**
     * Mode views are refreshed after the flag changes so they show the new value.
     */
    private void updateAntiMode(CompoundButton buttonView, boolean isChecked) {
        DelayDialog this$0 = this.dialog;
        CompatDialog $host = this.host;
        this$0.upperZoneExpansion.isAnti = isChecked;
        this$0.updateModeViews();
        Window window = $host.getWindow();
        // The window can be null before the dialog is shown, so refresh is skipped then.
        if (window != null) {
            KeyboardObserver.Companion.refresh(window);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateAntiMode(buttonView, isChecked);
    }
}
