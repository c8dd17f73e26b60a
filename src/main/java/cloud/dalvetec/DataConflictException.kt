package cloud.dalvetec

/** The cloud backup changed since the last sync and the caller did not choose to ignore that. */
class DataConflictException(message: String?) : SyncFailure(message)
