package userconfig.helper

import app.clicker.menu.ControlMenu
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import model.ServiceState

/** What the app knows of the control menu on screen: the menu, its saved state and the service. */
object ControlMenuTracker {
    /** The control menu shown by the service, or null. */
    @JvmField
    var menuState: ControlMenu? = null

    /** The key of the menu's scenario and actions as last loaded or saved. */
    @JvmField
    var lastModelKey: String? = null

    /** How the menu was left: 0 by play, 1 by save, -1 not yet. */
    @JvmField
    var lastKnownPosA = -1

    /** 1 when a save was asked for before switching to [overlay]. */
    @JvmField
    var lastKnownPosB = 0

    /** The scenario to switch to after the save. */
    @JvmField
    var overlay: Scenario? = null

    @JvmField
    var hostActivity: MainActivity? = null

    val serviceState = MutableStateFlow(ServiceState.IDLE)

    /** The menu's scenario or actions differ from what was last loaded or saved. */
    @JvmStatic
    fun isModelChanged(): Boolean {
        val model = menuState?.model ?: return false
        return model.serializeScenario() != lastModelKey
    }

    fun start() {
        serviceState.value = ServiceState.RUNNING
    }

    fun stop() {
        serviceState.value = ServiceState.IDLE
    }
}
