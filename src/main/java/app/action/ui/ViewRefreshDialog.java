/*
 * After AppDialogBase handles a layout change, this dialog asks R.id.floatView to lay out again
 * when isUp is false. When isUp is true, or the view is absent, only the base handling runs.
 */
package app.action.ui;

import android.content.Context;
import android.view.View;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import app.dialog.AppDialogBase;

public final class ViewRefreshDialog extends AppDialogBase {
    @Override
    public final void onLayoutChanged(int cellHeight, boolean isUp) {
        super.onLayoutChanged(cellHeight, isUp);
        if (!isUp) {
            View clone = findViewById(R.id.floatView);
            if (clone != null) {
                clone.requestLayout();
            }
        }
    }

    public ViewRefreshDialog(Context context, int layoutResId, int marginDp) {
        super(context, layoutResId, marginDp);
    }
}
