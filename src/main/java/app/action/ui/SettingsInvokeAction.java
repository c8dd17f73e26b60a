/*
 * Function0 that shows the dialog mode at the position fixed at construction. invoke calls
 * showMode through showSelectedMode and always returns Unit.
 */
package app.action.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsInvokeAction implements Function0 {
    public final MultiModeSettingDialog dialog;
    public final int position;

    public SettingsInvokeAction(MultiModeSettingDialog multiModeSettingDialog, int position) {
        this.dialog = multiModeSettingDialog;
        this.position = position;
    }

    private Unit showSelectedMode() {
        this.dialog.showMode(this.position);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        showSelectedMode();
        return Unit.INSTANCE;
    }
}
