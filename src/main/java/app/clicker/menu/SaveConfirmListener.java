/*
 * Handles the answer to a save or discard prompt for a scenario. Each answer is logged with
 * ConfigHelper's model name plus &save or &discard. Saving opens the settings dialog. Discarding
 * makes the scenario the menu's current one, updates visibility and shows a notification for it.
 */
package app.clicker.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import app.engage.ConfigHelper;
import app.engage.EventLogger;
import app.plugin.util.StringDecoder;
import app.scenario.Scenario;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
import userconfig.helper.ControlMenuTracker;
public final class SaveConfirmListener implements Function1<Boolean, Unit> {
    /**
     * Fixed at construction; this is separate from the answer passed to invoke.
     */
    public final boolean $isSave;
    public final Scenario $targetItem;
    public final ControlMenu this$0;

    public SaveConfirmListener(ControlMenu controlMenu, Scenario scenario, boolean z) {
        this.this$0 = controlMenu;
        this.$targetItem = scenario;
        this.$isSave = z;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // Unboxing throws NullPointerException if the answer is null.
        boolean z = obj.booleanValue();
        EventLogger eventLogger = EventLogger.INSTANCE;
        ControlMenu controlMenu = this.this$0;
        Context context = controlMenu.getContext();
        String decoded = StringDecoder.decode("I29MYhVlJWMNbjBpF20RYyRpNms=", "11G9yzYP");
        ConfigHelper configHelper = ConfigHelper.INSTANCE;
        configHelper.getClass();
        String modelName = ConfigHelper.getModelName();
        // For example, model name X and a discard answer give the parameter X&discard.
        String suffix = z ? "&save" : "&discard";
        String param = modelName + suffix;
        eventLogger.getClass();
        EventLogger.INSTANCE.sendParam(context, decoded, param);
        Scenario scenario = this.$targetItem;
        boolean z2 = this.$isSave;
        if (z) {
            // The tracker's position and overlay are set before the dialog opens.
            ControlMenuTracker.lastKnownPosB = 1;
            ControlMenuTracker.overlay = scenario;
            controlMenu.showSettingsDialog(true);
        } else {
            // The extra event is logged only for a discard when isSave was false at construction.
            if (!z2) {
                EventLogger.INSTANCE.sendParam(
                        controlMenu.getContext(),
                        StringDecoder.decode("P2M3aUN0AF8xYRtlKmMFaS5r", "XaQ70EZV"),
                        StringDecoder.decode("IG8kZA==", "o0VZKNof"));
            }
            controlMenu.scenario = scenario;
            controlMenu.updateVisibility3(controlMenu.collapsed);
            ControlMenuModel controlMenuModel = controlMenu.model;
            if (controlMenuModel != null) {
                controlMenuModel.showNotification(scenario);
            }
        }
        return Unit.INSTANCE;
    }
}
