package model

/** State of the clicker service as the main screen sees it. */
enum class ServiceState { IDLE, RUNNING, PAUSED }
