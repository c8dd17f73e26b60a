package app.action.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lays the dialog out again when the screen turns; the rotation itself is ignored.
 */
public final class ResetSettingsLambda implements Function1<Integer, Unit> {
    public final DurationDialog owner;

    public ResetSettingsLambda(DurationDialog durationDialog) {
        this.owner = durationDialog;
    }

    private Unit onValueChanged(int value) {
        this.owner.applyLayoutConstraints();
        return Unit.INSTANCE;
    }

    @Override
    public final Unit invoke(Integer p1) {
        // The screen's new rotation; the dialog lays itself out for it.
        return onValueChanged(p1.intValue());
    }
}
