package app.lifecycle

import androidx.lifecycle.Lifecycle

class LifecycleResumeAction(
    val host: BasePanel,
    val target: BasePanel
) : () -> Unit {
    /**
     * Acts only if target is still the pending panel; a newer request replaces pendingPanel and
     * makes this one a no-op.
     */
    override fun invoke() {
        if (target == host.pendingPanel) {
            host.pendingPanel = null
            if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                if (host.resumed) {
                    (host.lifecycle as androidx.lifecycle.LifecycleRegistry).currentState = Lifecycle.State.RESUMED
                } else {
                    host.onResumeDeferred()
                }
                // Queued arguments are replayed once and then cleared, and only while the host is
                // not destroyed.
                host.pendingArgs?.let {
                    host.showPanel(it.first, it.second)
                    host.pendingArgs = null
                }
            }
        }
    }
}
