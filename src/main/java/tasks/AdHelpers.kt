package tasks

import model.AdRequest2

/** Picks the waterfall step of one network out of the built request list, for the remote order. */
object AdHelpers {
    /** The request in [requests] made for the adapter class [className] under the key [placement], or null. */
    @JvmStatic
    fun create(className: String, placement: String, requests: ArrayList<Any>): AdRequest2? {
        for (item in requests) {
            if (item is AdRequest2 && item.className == className && item.placement == placement) {
                return item
            }
        }
        return null
    }
}
