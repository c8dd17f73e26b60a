/*
 * Text watcher that runs the timing sheet's swipe or irregular-swipe validator after each edit,
 * chosen by the gesture mode at that moment. It has no click branch, so edits made while the sheet
 * is in click mode, or has no mode, trigger no validation.
 */
package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;

import app.action.model.ClickTargetType;

public final class SwipeTextWatcher implements TextWatcher {
    public final TimingSettingsSheet sheet;

    public SwipeTextWatcher(TimingSettingsSheet timingSettingsSheet) {
        this.sheet = timingSettingsSheet;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        ClickTargetType clickTargetType = this.sheet.gestureMode;
        if (clickTargetType == ClickTargetType.SWIPE) {
            this.sheet.validateSwipeInputs();
        } else if (clickTargetType == ClickTargetType.IRR_SWIPE) {
            this.sheet.validateIrrSwipeInputs();
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
