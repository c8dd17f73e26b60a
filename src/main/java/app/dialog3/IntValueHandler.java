/*
 * Callback that reads its argument as a Number, discards the value and rebuilds the timing sheet
 * through setupDialog(null); a non-Number argument throws ClassCastException.
 */
package app.dialog3;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IntValueHandler implements Function1 {
    public final TimingSettingsSheet sheet;

    public IntValueHandler(TimingSettingsSheet timingSettingsSheet) {
        this.sheet = timingSettingsSheet;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        this.sheet.setupDialog(null);
        return Unit.INSTANCE;
    }
}
