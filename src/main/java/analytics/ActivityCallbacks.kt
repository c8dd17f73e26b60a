package analytics

/**
 * Marks the activity that is currently starting the app (the splash); [Holder.current] keeps it while it shows
 * and is cleared when it finishes.
 */
interface ActivityCallbacks {
    object Holder {
        @JvmField
        var current: ActivityCallbacks? = null
    }
}
