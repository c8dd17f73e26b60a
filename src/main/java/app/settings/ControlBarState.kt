package app.settings

/** What the floating control menu shows: nothing, ready, a run (playing, paused, waiting) or a recording. */
enum class ControlBarState {
    NONE,
    IDLE,
    PLAYING,
    PAUSED,
    WAITING,
    RECORDING,
}
