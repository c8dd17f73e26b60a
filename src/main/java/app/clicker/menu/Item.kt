package app.clicker.menu

/** Told when the control menu closes, so its owner can stop the run and remove the menu. */
interface Item {
    fun onStop()
}
