package analytics

/**
 * Screen reports of the app. [instance] is set once analytics is enabled; a screen report names the screen,
 * says whether it was re-created from a saved state and gets its answer through the callback.
 */
class AnalyticsService {

    fun interface Callback {
        fun onStatus(success: Boolean)
    }

    val screens = ArrayList<String>()

    fun trackScreen(name: String, restored: Boolean, callback: Callback) {
        if (!restored) {
            screens.add(name)
        }
        callback.onStatus(true)
    }

    companion object {
        @JvmStatic
        var instance: AnalyticsService? = null
    }
}
