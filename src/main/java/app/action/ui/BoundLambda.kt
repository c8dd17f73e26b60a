/*
 * Two unrelated callbacks sit behind one Function1, picked by kind. Kind 0 resets a DelayDialog's
 * cycle mode and attaches the keyboard observer to an activity window. Other kinds run one SQL
 * statement on the connection passed as p.
 */
package app.action.ui

import android.app.Activity
import androidx.sqlite.SQLiteConnection
import keyboard.KeyboardObserver

internal class BoundLambda(private val kind: Int, private val payload: Any, private val argument: Any) : Function1<Any, Any?> {
    override fun invoke(p: Any): Any? {
        when (kind) {
            0 -> {
// Reset the cycle mode if needed, then hand the activity window to the keyboard observer
                val dialog = payload as DelayDialog
                val settings = dialog.settings
                // Only a nonzero cycleType is reset, so the views refresh only on a real change.
                // The argument p is not read in this branch.
                if (settings.cycleType != 0) {
                    settings.cycleType = 0
                    dialog.updateModeViews()
                }
                val activity = argument as Activity
                val window = activity.window
                if (window == null) return Unit
                KeyboardObserver.Companion.attach(window)
                return Unit
            }
            else -> {
// Binds each id (or null) by position, then runs the statement once.
                val ids = argument as ArrayList<Long?>
                val event = p as SQLiteConnection
                val sql = payload as String
                val stmt = event.prepare(sql)
                try {
                    // SQLite parameters are 1-based, e.g. [5, null] binds 5 to the first
                    // placeholder and NULL to the second.
                    var index = 1
                    for (id in ids) {
                        if (id == null) {
                            stmt.bindNull(index)
                        } else {
                            stmt.bindLong(index, id)
                        }
                        index++
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return null
            }
        }
    }
}
