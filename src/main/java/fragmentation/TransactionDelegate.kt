package fragmentation

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager

/**
 * Runs the screen's fragment transactions one after another on the main thread; a transaction that comes
 * while the state is saved waits until the manager can commit again.
 */
class TransactionDelegate {

    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(manager: FragmentManager, action: Action) {
        if (manager.isStateSaved) {
            handler.post { enqueue(manager, action) }
            return
        }
        action.run()
    }

    companion object {
        /** The view that holds the main screen's tab fragments. */
        const val CONTAINER_ID = 2131362519
    }
}
