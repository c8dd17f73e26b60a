package bottomsheet;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Applies the stored target value to the behavior when the accessibility action runs.
public final class SheetAccessibilityAction implements ViewCommand {
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public SheetAccessibilityAction(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view, ViewCommand.Arguments action) {
        this.behavior.B(this.targetState);
        return true;
    }
}
