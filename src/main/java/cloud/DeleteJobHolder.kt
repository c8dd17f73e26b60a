package cloud

import kotlinx.coroutines.Job

/** The running deletion of the signed-in user's cloud data, if any (a new one cancels it first). */
object DeleteJobHolder {
    @JvmStatic
    var deleteJob: Job? = null
}
