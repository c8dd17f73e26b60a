package userconfig.helper

import app.settings.ClickerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The run state of the floating control bar, shared by the control menu, the running status bar
 * and the main screen, and whether the bar has actions and a connected service.
 */
object ControlBarStateHolder {
    @JvmField
    val state = MutableStateFlow(ClickerState.IDLE)

    val stateFlow: StateFlow<ClickerState> get() = state
    val clickerState: StateFlow<ClickerState> get() = state

    /** 1 when the bar was asked for while the service was already running. */
    @JvmField
    var mode = 0

    private var serviceActive = false
    private var hasActions = false

    /** The bar is on screen: the service is connected and the bar is not closed. */
    val isShowing: Boolean get() = serviceActive && state.value != ClickerState.CLOSED

    @JvmStatic
    fun isActive(): Boolean = serviceActive

    fun isAvailable(): Boolean = serviceActive

    fun isBarVisible(): Boolean = isShowing

    fun isRunning(): Boolean = state.value == ClickerState.RUNNING || state.value == ClickerState.WAITING

    /** A run was started and not stopped yet (it may be paused). */
    @JvmStatic
    fun isDetecting(): Boolean = isRunning() || state.value == ClickerState.PAUSED

    fun hasActions(): Boolean = hasActions

    /** [stopped]: the run ended, the bar is ready again; [empty]: the menu holds no actions. */
    @JvmStatic
    fun update(stopped: Boolean, empty: Boolean) {
        hasActions = !empty
        if (stopped) state.value = ClickerState.IDLE
        // The menu's state collector sets its remove button only when the state changes.
        if (!isRunning()) ControlMenuTracker.menuState?.updateButtonAlpha(true)
    }

    /** The bar shows again after the main screen asked for it. */
    fun update() {
        if (serviceActive && state.value == ClickerState.CLOSED) state.value = ClickerState.IDLE
    }

    fun start() {
        if (state.value == ClickerState.IDLE) state.value = ClickerState.RUNNING
    }

    fun pause() {
        if (isRunning()) state.value = ClickerState.PAUSED
    }

    fun resume() {
        if (state.value == ClickerState.PAUSED) state.value = ClickerState.RUNNING
    }

    /** Reads the service again: a bar whose service is gone is closed. */
    fun refresh() {
        if (!serviceActive) state.value = ClickerState.CLOSED else update()
    }

    fun onServiceActive() {
        serviceActive = true
        update()
    }

    fun onServiceInactive() {
        serviceActive = false
        state.value = ClickerState.CLOSED
    }
}
