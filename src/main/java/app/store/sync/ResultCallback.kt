package app.store.sync

import android.os.CancellationSignal
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences

/**
 * Several single-argument callbacks sharing one class; [kind] selects the one that runs on [target].
 * Kinds 1 and 3 belong to library internals (ResultCallbackInternals); nothing in the app builds them.
 */
class ResultCallback(target: Any, kind: Int) : (Any?) -> Any {
    @JvmField val kind: Int = kind
    @JvmField val target: Any = target

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val ex = arg as CorruptionException
                // Kind 0 replaces corrupt data with empty preferences, so reads see an empty store
                // instead of failing.
                Log.w("DataStore", "CorruptionException in DataStore: " + (target as PrefStore).dataStoreName, ex)
                return emptyPreferences()
            }
            2 -> {
                (target as CancellationSignal).cancel()
                return Unit
            }
            else -> throw IllegalArgumentException("ResultCallback kind $kind")
        }
    }
}
