package app.engage

import android.app.Activity

/** The activity in front (kept by LifecycleHelper) and whether the permission guide is being closed. */
object ActivityHolder {
    @JvmField
    var currentActivity: Activity? = null

    @JvmField
    var isClosing: Boolean = false
}
