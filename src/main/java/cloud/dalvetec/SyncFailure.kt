package cloud.dalvetec

/** A failed step of a sync run; the run turns it into a failed SyncResult. */
open class SyncFailure(message: String?) : Exception(message)
