package autoclicker.clicker.clickerapp.autoclickerforgames.service

/**
 * What the running status bar may do with the run the service plays.
 */
interface ClickerServiceHandle {
    fun stopClicking()

    fun pause()

    fun resume()
}
