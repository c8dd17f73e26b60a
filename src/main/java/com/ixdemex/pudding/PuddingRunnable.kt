package com.ixdemex.pudding

import android.app.Activity

/** Posted when a banner is made ([kind] 13): the banner already shown for the activity goes, the new one is kept. */
class PuddingRunnable(private val kind: Int, private val activity: Activity, private val pudding: Pudding) : Runnable {
    override fun run() {
        val key = activity.toString()
        Pudding.instances[key]?.takeIf { it !== pudding }?.puddingView?.dismiss(false)
        Pudding.instances[key] = pudding
    }
}
