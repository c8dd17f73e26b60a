package actions

/** A debug-menu answer picked by [kind]; 1: the battery tip opened from the debug menu was cancelled (nothing to undo). */
class ActionStubImpl(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
