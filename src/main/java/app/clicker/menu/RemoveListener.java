/*
 * Dialog callback that, on remove, shows a tip on the menu with a fixed resource id and a string
 * loaded from the menu's context.
 */
package app.clicker.menu;

import app.ads2.MenuDialog;

public final class RemoveListener implements MenuDialog.DialogCallback {
    public final ControlMenu this$0;

    public RemoveListener(ControlMenu controlMenu) {
        this.this$0 = controlMenu;
    }

    @Override
    public final void onRemove() {
        ControlMenu panel = this.this$0;
        panel.showTooManyTip(2131231103, panel.getContext().getString(2131952221));
    }
}
