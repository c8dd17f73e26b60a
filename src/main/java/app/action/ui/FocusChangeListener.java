/*
 * Tracks global focus for MultiModeSettingDialog. The newest focused view goes into
 * secondaryFocusView on every change, while focusedView holds the edit field currently being
 * worked on.
 */
package app.action.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import app.plugin.util.StringDecoder;
import app.log.Logger;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final MultiModeSettingDialog dialog;

    public FocusChangeListener(MultiModeSettingDialog multiModeSettingDialog) {
        this.dialog = multiModeSettingDialog;
    }

    private void trackFocus(View oldFocus, View newFocus) {
        MultiModeSettingDialog multiModeSettingDialog = this.dialog;
        multiModeSettingDialog.secondaryFocusView = newFocus;
        Logger.tag(StringDecoder.decode("Cm8mdXM=", "Z2u0wQLe")).debug("oldFocus = " + oldFocus + ", newFocus = " + newFocus);
        View hsv = multiModeSettingDialog.focusedView;
        // With no field tracked, tracking starts only when focus lands on an edit-text id; any
        // other view leaves focusedView null.
        if (hsv == null) {
            if (newFocus != null && multiModeSettingDialog.isEditTextId(newFocus.getId())) {
                multiModeSettingDialog.focusedView = newFocus;
                return;
            }
            return;
        }
        // Leaving the focused field commits the pending change.
        if (!hsv.equals(newFocus)) {
            multiModeSettingDialog.commitModeChange();
        }
        // Moving from field A to field B commits and keeps B. Moving from A to a button commits
        // and clears focusedView. Refocusing A commits nothing. A null newFocus passes a null id.
        multiModeSettingDialog.focusedView = multiModeSettingDialog.isEditTextId(newFocus != null ? Integer.valueOf(newFocus.getId()) : null) ? newFocus : null;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        trackFocus(oldFocus, newFocus);
    }
}
