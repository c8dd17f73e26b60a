package events

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/** Main-screen work after a service event ([kind] 2: the service state changed, so the permission badge is redrawn). */
class ServiceEventTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as MainActivity).updateOverlayVisibility()
    }
}
