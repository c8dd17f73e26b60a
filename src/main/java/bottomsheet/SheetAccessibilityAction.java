package bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Applies the stored target value to the behavior when the accessibility action runs.
public final class SheetAccessibilityAction implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public SheetAccessibilityAction(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments action) {
        this.behavior.setState(this.targetState);
        return true;
    }
}
