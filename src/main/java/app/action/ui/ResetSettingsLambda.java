package app.action.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves the dialog on every value change; the value itself is ignored.
 */
public final class ResetSettingsLambda implements Function1 {
    public final DurationDialog owner;

    public ResetSettingsLambda(DurationDialog durationDialog) {
        this.owner = durationDialog;
    }

    private Unit onValueChanged(int value) {
        this.owner.save();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a Number, or the cast throws.
        return onValueChanged(((Number) p1).intValue());
    }
}
