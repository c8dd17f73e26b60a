package bottomsheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// Cancels a cancelable bottom sheet dialog on click, if the theme's windowCloseOnTouchOutside allows it.
public final class OutsideTouchDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public OutsideTouchDismissListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog d = this.dialog;
        if (d.g && d.isShowing()) {
            if (!d.i) {
                // android.R.attr.windowCloseOnTouchOutside
                TypedArray a = d.getContext().obtainStyledAttributes(new int[] { 16843611 });
                d.h = a.getBoolean(0, true);
                a.recycle();
                d.i = true;
            }
            if (d.h) {
                d.cancel();
            }
        }
    }
}
