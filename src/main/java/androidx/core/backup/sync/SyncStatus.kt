/*
 * Serializable record of a status code and its creation time.
 */
package androidx.core.backup.sync

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SyncStatus(
    var status: Int = 0,
    var time: Long = System.currentTimeMillis()
):Serializable{}
