package app.runner

import worklog.WorkLog

/**
 * Log tag shared by constraint-tracking worker code.
 */
object ConstraintTags {
    @JvmField
    val TAG: String = WorkLog.tagWithPrefix("ConstraintTrkngWrkr")
}
