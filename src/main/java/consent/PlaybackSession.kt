package consent

import com.google.android.ump.ConsentInformation

/** The app's consent state: the UMP consent information the splash asked, and who hears about it. */
class PlaybackSession private constructor() {
    /** Set by the splash (its ad event notifier). */
    var listener: Any? = null

    var consentInfo: ConsentInformation? = null

    companion object {
        private val instance = PlaybackSession()

        @JvmStatic
        fun getInstance(): PlaybackSession = instance
    }
}
