/*
 * Holds the prefixed log tag for constraint-tracking worker logging.
 */
package app.runner

import androidx.work.Logger

object ConstraintTags {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
