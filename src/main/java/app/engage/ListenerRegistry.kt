package app.engage

import java.lang.ref.WeakReference

/** Guides shown over a screen; they are told to close when the screen pauses. */
object ListenerRegistry {

    interface Listener {
        fun notifyClosed()
    }

    @JvmField
    val listeners = ArrayList<WeakReference<Listener>>()

    @JvmStatic
    fun register(listener: Listener) {
        listeners.add(WeakReference(listener))
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }
}
