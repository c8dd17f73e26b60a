/*
 * Text watcher that asks its timing sheet to validate the click inputs once each edit completes;
 * the before-change and during-change callbacks do nothing, so validation sees the finished text.
 */
package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;

public final class ClickTextWatcher implements TextWatcher {
    public final TimingSettingsSheet sheet;

    public ClickTextWatcher(TimingSettingsSheet timingSettingsSheet) {
        this.sheet = timingSettingsSheet;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        this.sheet.validateClickInputs();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
