package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewcompat.WindowInsetsWrapper;

import viewutil.ViewInsetsUtils;

// Applies padding to the sheet view based on the window insets and keeps the behavior's inset fields in sync.
public final class SheetInsetsListener implements ViewInsetsUtils.InsetsListener {
    public final boolean updateImmediately;
    public final BottomSheetBehavior behavior;

    public SheetInsetsListener(BottomSheetBehavior behavior, boolean updateImmediately) {
        this.behavior = behavior;
        this.updateImmediately = updateImmediately;
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, ViewInsetsUtils.RelativePadding padding) {
        int topInset = insets.getInsetTop();
        BottomSheetBehavior sheet = this.behavior;
        sheet.r = topInset;

        boolean isRtl = ViewInsetsUtils.isLayoutRtl(view);
        int leftPadding = view.getPaddingLeft();
        int bottomPadding = view.getPaddingBottom();
        int rightPadding = view.getPaddingRight();

        if (sheet.m) {
            bottomPadding = padding.bottom + (sheet.q = insets.getInsetBottom());
        }
        if (sheet.n) {
            leftPadding = (isRtl ? padding.end : padding.start) + insets.getInsetLeft();
        }
        if (sheet.o) {
            rightPadding = (isRtl ? padding.start : padding.end) + insets.getInsetRight();
        }
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);

        if (this.updateImmediately) {
            sheet.k = insets.impl.getSystemGestureInsets().bottom;
        }
        if (sheet.m || this.updateImmediately) {
            sheet.J();
        }
        return insets;
    }
}
