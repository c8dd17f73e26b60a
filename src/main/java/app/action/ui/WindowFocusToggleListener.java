package app.action.ui;

import android.view.Window;
import android.widget.CompoundButton;
import androidx.appcompat.app.AppCompatDialog;
import keyboard.KeyboardObserver;

public final class WindowFocusToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DelayDialog dialog;
    public final AppCompatDialog host;

    public WindowFocusToggleListener(DelayDialog delayDialog, AppCompatDialog dialog) {
        this.dialog = delayDialog;
        this.host = dialog;
    }

    /**
     * The cycle switch of the cycle dialog: the scenario's cycle flag follows it, and the mode
     * views are refreshed after the flag changes so they show the new value.
     */
    private void updateAntiMode(CompoundButton buttonView, boolean isChecked) {
        DelayDialog this$0 = this.dialog;
        AppCompatDialog $host = this.host;
        this$0.getSettings().setCycle(isChecked);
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
