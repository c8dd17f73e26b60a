package consent

/** Gate for the splash ad: the listener hears whether the ad was shown (true) or skipped (false). */
object ConsentManager {
    fun interface Listener {
        fun onResult(granted: Boolean)
    }
}
