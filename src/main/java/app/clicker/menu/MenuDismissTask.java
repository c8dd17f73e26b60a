/*
 * Runnable that resets the control menu after a dismiss. It clears the pager only when no
 * animation was requested, refreshes the model's action states, hides the full-screen controller,
 * shows the panel and resets the current action to an idle state.
 */
package app.clicker.menu;

import android.view.View;
import app.action.ui.ClickerMode;
import app.action.ui.ClickerState;
import app.engage.ControlMenuView;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;

public final class MenuDismissTask implements Runnable {
    public final boolean $doAnim;
    public final ControlMenu this$0;

    public MenuDismissTask(boolean z, ControlMenu controlMenu) {
        this.$doAnim = z;
        this.this$0 = controlMenu;
    }

    @Override
    public final void run() {
        ControlMenu controlMenu = this.this$0;
        if (!this.$doAnim) {
            ControlMenuView controlMenuView = controlMenu.pager;
            if (controlMenuView != null) {
                controlMenuView.clear();
            }
        }
        ControlMenuModel controlMenuModel = controlMenu.model;
        if (controlMenuModel != null) {
            controlMenuModel.refreshActionStates();
        }
        controlMenu.getFullScreenController().setVisibility(View.GONE);
        controlMenu.setPanelVisible(true);
        // The reset value is an idle ClickerState with -1 in both numeric slots, the same value
        // given to each swipe when scripts load.
        controlMenu.currentAction =
                new ClickerState(-1, ClickerMode.IDLE, null, -1);
    }
}
