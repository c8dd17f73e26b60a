package cloud.dalvetec

import android.content.Context
import app.locale.LocaleUtils

/** One sync job over the signed-in user's data; doWork reports its outcome as a SyncResult. */
abstract class SyncWorker {

    @get:JvmName("appContext")
    val context: Context
        get() = LocaleUtils.appContext

    fun getContext(): Context = context

    abstract suspend fun doWork(ignoreConflict: Boolean): SyncResult
}
