/*
 * Click handler that only reads ClickSizeDialog.DEFAULT_SIZE into a local; the clicked view and
 * all state stay untouched.
 */
package app.action.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private static void handleClick(View delayed) {
        int delayedTimestamp = ClickSizeDialog.DEFAULT_SIZE;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
