/*
 * Stateless function object that forwards a possibly null cancellation signal and an action to
 * CancelHelper.dispatch; INSTANCE lets callers share one object.
 */
package app.cancellation

import android.os.CancellationSignal
import app.task.CancelHelper

class CancelSignalCallback : (CancellationSignal?, () -> Unit) -> Unit {
    override fun invoke(signal: CancellationSignal?, action: () -> Unit) {
        CancelHelper.dispatch(signal, action)
    }

    companion object {
        @JvmField
        val INSTANCE = CancelSignalCallback()
    }
}
