/*
 * Long-valued callback that shows or hides one view of the timing sheet by comparing the value
 * with a limit list. Kind 0 drives secondaryLabel against the primary limits; any other kind
 * drives primaryHint against TERTIARY_LIMITS. A null view is skipped, and the argument must be a
 * Long.
 */
package app.dialog3;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import constants.ClickerConstants;

public final class VisibilityToggler implements Function1 {
    public final int kind;
    public final TimingSettingsSheet sheet;
    public final int index;

    /**
     * The second argument is the index and the third is the kind, the reverse of the field order.
     */
    public VisibilityToggler(TimingSettingsSheet timingSettingsSheet, int i, int i2) {
        this.kind = i2;
        this.sheet = timingSettingsSheet;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long longValue = ((Long) obj).longValue();
                TimingSettingsSheet timingSettingsSheet = this.sheet;
                View view = timingSettingsSheet.secondaryLabel;
                if (view != null) {
                    // The view is visible (0) only when index is 0 and the value is below the
                    // limit at index 0; otherwise it is gone (8). With a limit of 500, a value of
                    // 499 shows the view and 500 hides it. Any other index hides the view without
                    // reading the list.
                    view.setVisibility((this.index == 0 && longValue < ((Number) ClickerConstants.getPrimaryLimits().get(this.index)).longValue()) ? 0 : 8);
                }
                return Unit.INSTANCE;
            default:
                long longValue2 = ((Long) obj).longValue();
                TimingSettingsSheet timingSettingsSheet2 = this.sheet;
                View view2 = timingSettingsSheet2.primaryHint;
                if (view2 != null) {
                    view2.setVisibility((this.index == 0 && longValue2 < ((Number) ClickerConstants.TERTIARY_LIMITS.get(this.index)).longValue()) ? 0 : 8);
                }
                return Unit.INSTANCE;
        }
    }
}
