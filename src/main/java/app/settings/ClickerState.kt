package app.settings

/**
 * The run state of the clicker, as the floating control bar shows it: ready, a run (playing,
 * waiting between cycles, paused), a recording, or stopped/closed.
 */
enum class ClickerState {
    IDLE,
    STOPPED,
    CLOSED,
    RUNNING,
    WAITING,
    PAUSED,
    RECORDING,
}
