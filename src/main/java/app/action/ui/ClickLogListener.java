/*
 * Click handler that only reads MultiModeSettingDialog.TAG into a local; the clicked view and all
 * state stay untouched.
 */
package app.action.ui;

import android.view.View;

public final class ClickLogListener implements View.OnClickListener {
    private static void handleClick(View challenge) {
        String registerView = MultiModeSettingDialog.TAG;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
