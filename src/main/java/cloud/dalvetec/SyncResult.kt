package cloud.dalvetec

/** Outcome of a sync or delete run: code 1 is success, 2 is failure with its message. */
data class SyncResult(val code: Int, val message: String?)
