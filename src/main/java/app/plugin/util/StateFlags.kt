package app.plugin.util

import app.settings.ClickerState

/** Groups of the clicker's run states. */
object StateFlags {
    /** A run is in progress (playing, waiting between cycles or paused). */
    fun isActive(state: ClickerState): Boolean =
        state == ClickerState.RUNNING || state == ClickerState.WAITING || state == ClickerState.PAUSED
}
