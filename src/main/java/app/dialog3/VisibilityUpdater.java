/*
 * Long-valued callback that shows or hides one view depending on whether the value is below a
 * limit, with the view chosen by kind. Kind 0 treats the dialog as a TimingSettingsSheet and
 * drives secondaryLabel against the primary limits. Kind 1 drives its primaryLabel against
 * SECONDARY_LIMITS. Other kinds treat the dialog as a DurationDialog and drive detailText. The
 * dialog must be the subtype the kind expects, or the cast throws ClassCastException.
 */
package app.dialog3;

import android.view.View;

import kotlin.jvm.functions.Function1;
import app.action.ui.DurationDialog;
import app.lifecycle.BaseDialog;

import kotlin.Unit;

import constants.ClickerConstants;

public final class VisibilityUpdater implements Function1 {
    public final int kind;
    public final BaseDialog dialog;
    public final int index;

    /**
     * The arguments arrive in the order dialog, index, kind.
     */
    public VisibilityUpdater(BaseDialog baseDialog, int i, int i2) {
        this.kind = i2;
        this.dialog = baseDialog;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long longValue = ((Long) obj).longValue();
                View view = ((TimingSettingsSheet) this.dialog).secondaryLabel;
                if (view != null) {
                    view.setVisibility((this.index == 0 && longValue < ((Number) ClickerConstants.getPrimaryLimits().get(this.index)).longValue()) ? 0 : 8);
                }
                return Unit.INSTANCE;
            case 1:
                long longValue2 = ((Long) obj).longValue();
                View view2 = ((TimingSettingsSheet) this.dialog).primaryLabel;
                if (view2 != null) {
                    view2.setVisibility((this.index == 0 && longValue2 < ((Number) ClickerConstants.SECONDARY_LIMITS.get(this.index)).longValue()) ? 0 : 8);
                }
                return Unit.INSTANCE;
            default:
                long longValue3 = ((Long) obj).longValue();
                DurationDialog item = (DurationDialog) this.dialog;
                View view3 = item.detailText;
                if (view3 != null) {
                    // Here the gate is the draft's gapShowType being 0 rather than index being 0.
                    // The limit is therefore looked up at index whenever that holds, and an index
                    // past the end of SECONDARY_LIMITS throws.
                    view3.setVisibility(item.getDraft().gapShowType == 0 && longValue3 < ((Number) ClickerConstants.SECONDARY_LIMITS.get(this.index)).longValue() ? 0 : 8);
                }
                return Unit.INSTANCE;
        }
    }
}
