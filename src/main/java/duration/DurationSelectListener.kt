package duration

/** The confirm of a duration picker opened by [kind]; 1: the debug menu's preview, which keeps nothing. */
class DurationSelectListener(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
