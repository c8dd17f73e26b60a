/*
 * Serves two MultiModeSettingDialog callbacks through one Function0, with the branch fixed by kind
 * at construction. The timing branch reads the dialog's working Scenario. The reset branch clears
 * two dialog fields, then moves the dialog's ControlMenu onto the selected mode and into swipe
 * recording. Only after that does it dismiss the dialog.
 */
package app.action.ui;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
import app.record.SwipeRecorder;
import app.engage.ControlMenuView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.clicker.menu.ControlMenu;
import app.action.ui.ClickerMode;
import app.action.ui.ClickerState;
import app.scenario.ClickTiming;
import app.scenario.Scenario;

public final class ClickCounterReset implements Function0 {
    public final int kind;
    public final MultiModeSettingDialog dialog;

    public ClickCounterReset(MultiModeSettingDialog multiModeSettingDialog, int kind) {
        this.kind = kind;
        this.dialog = multiModeSettingDialog;
    }

    /**
     * With selectedModeIndex 2, the new ClickerState gets 3 as its first argument, while
     * highlightAction and select both receive 2. The state therefore takes a value one above the
     * index given to the model and pager.
     */
    private void restartRecording() {
        MultiModeSettingDialog multiModeSettingDialog = this.dialog;
        int modeIndex = multiModeSettingDialog.selectedModeIndex;
        ControlMenu controlMenu = multiModeSettingDialog.mainController;
        // getClass on a null mainController throws NullPointerException here, before the try, so
        // the catch below does not swallow that case.
        controlMenu.getClass();
        try {
            controlMenu.setPanelVisible(false);
            controlMenu.currentAction = new ClickerState(modeIndex + 1, ClickerMode.DEFAULT, null, -1);
            // The model and pager can each be absent; a null one has its step skipped while
            // recording still starts.
            ControlMenuModel cry = controlMenu.model;
            if (cry != null) {
                cry.highlightAction(modeIndex, false);
            }
            ControlMenuView path = controlMenu.pager;
            if (path != null) {
                path.select(modeIndex);
            }
            controlMenu.startRecordMode(SwipeRecorder.Mode.SWIPE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the working Scenario's info when set. Otherwise it builds a new ClickTiming with gap
     * 100, sd 350, cd 10, all show types 0 and isAnti false. That fallback is not written back to
     * info, so each such call builds a fresh object.
     */
    private ClickTiming currentTiming() {
        Scenario wifi = this.dialog.workingSettings;
        ClickTiming logUpload = wifi.info;
        if (logUpload == null) {
            logUpload = new ClickTiming(0, 0, 100L, 350L, false, 0, 10L);
        }
        return logUpload;
    }

    private Unit resetSelection() {
        MultiModeSettingDialog multiModeSettingDialog = this.dialog;
        multiModeSettingDialog.pendingScrollIndex = -1;
        multiModeSettingDialog.refreshOnDestroy = false;
        restartRecording();
        multiModeSettingDialog.dismissInternal();
        return Unit.INSTANCE;
    }

    // Kind 0 supplies the timing info; any other kind resets the selection and starts recording.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return currentTiming();
            default:
                return resetSelection();
        }
    }
}
