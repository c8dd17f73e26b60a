package wrappers

import consent.ConsentManager

/** Answer of an interstitial ([kind] 4: the main screen's start-up one): whatever the answer, go on with [next]. */
class DialogCallback(private val next: () -> Unit, private val kind: Int) : ConsentManager.Listener {
    override fun onResult(granted: Boolean) {
        next()
    }
}
