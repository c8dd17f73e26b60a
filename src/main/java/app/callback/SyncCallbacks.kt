package app.callback

import android.util.Log
import cloud.dalvetec.SyncFailure

/** Who hears that a sync run (or a delete of the backup) failed; by default the failure is logged. */
object SyncCallbacks {

    fun interface Listener {
        fun onSyncFailed(failure: SyncFailure)
    }

    @JvmField
    var current: Listener = Listener { Log.w("Sync", "sync failed", it) }
}
