package app.settings

/** The run state of the clicker, as the service's control bar reports it. */
enum class ClickerState {
    IDLE,
    RUNNING,
    PAUSED,
    STOPPED,
    CLOSED,
}
