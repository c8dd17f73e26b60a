/*
 * Text watcher that runs the validator matching the sheet's current gesture mode once each edit
 * finishes: swipe, click or irregular swipe. The mode is read on every call rather than at
 * construction, so a watcher attached once follows later mode changes. Any other mode, including
 * null, validates nothing.
 */
package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;

import app.action.model.ClickTargetType;

public final class ModeTextWatcher implements TextWatcher {
    public final TimingSettingsSheet sheet;

    public ModeTextWatcher(TimingSettingsSheet timingSettingsSheet) {
        this.sheet = timingSettingsSheet;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        ClickTargetType clickTargetType = this.sheet.gestureMode;
        if (clickTargetType == ClickTargetType.SWIPE) {
            this.sheet.validateSwipeInputs();
        } else if (clickTargetType == ClickTargetType.CLICK) {
            this.sheet.validateClickInputs();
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
