package handlers

import consent.ConsentManager

/** Answer of an interstitial shown between screens ([kind] 17: switching tabs); nothing waits on it. */
class AdCallbacks(private val kind: Int) : ConsentManager.Listener {
    override fun onResult(granted: Boolean) {
    }
}
