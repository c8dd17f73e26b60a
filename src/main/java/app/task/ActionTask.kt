/*
 * Packages a deferred call as a no-argument Kotlin function. It either forwards a reference's
 * value to a one-argument function, or hands a DispatchRunnable to an executor taken from the
 * owner.
 */
package app.task

import app.cancellation.ExecutorProvider
import app.dispatch.ExecutorHolder
import app.overlay.DispatchRunnable
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// One class for several small tasks; `kind` selects which one invoke() runs.
class ActionTask : Lambda<Unit>, Function0<Unit> {
    val kind : Int
    val owner : Any
    val payload : Serializable

    constructor(owner: Function1<Any?, Unit>, payload: Ref.ObjectRef<*>) : super(0) {
        this.kind = 0
        this.owner = owner
        this.payload = payload
    }

    /**
     * The owner must also implement ExecutorHolder for kind 1 and ExecutorProvider for other
     * non-zero kinds. Otherwise invoke() throws ClassCastException.
     */
    constructor(owner: ExecutorOwner, payload: Serializable, kind: Int) : super(0) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                (owner as Function1<Any?, Unit>).invoke((payload as Ref.ObjectRef<*>).element)
            }
            1 -> {
                (owner as ExecutorHolder).executor.execute(DispatchRunnable(19, owner, payload as Throwable))
            }
            else -> {
                (owner as ExecutorProvider).j().execute(DispatchRunnable(20, owner, payload as Ref.ObjectRef<*>))
            }
        }
    }
}
