/*
 * Mirrors the live activities in PendingQueue.queue: each activity is added once when created and
 * removed when destroyed, and every other lifecycle callback does nothing. Both edits run while
 * holding the PendingQueue class monitor, so code that reads the queue under that same lock never
 * sees a half-done add or remove.
 */
package app.queue

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        synchronized(lock = PendingQueue::class.java) {
            if (!PendingQueue.queue.contains(activity)) PendingQueue.queue
                .add(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(lock = PendingQueue::class.java) {
            if (PendingQueue.queue.isNotEmpty() && PendingQueue.queue
                    .contains(activity))
                PendingQueue.queue.remove(activity)
        }
    }
}
