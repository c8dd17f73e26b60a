package app.callbacks

/** Hears the number typed into a dialog; kind 0: the taps dialog can be saved only with 1 to [max] taps. */
class InputChangeHandler(private val target: Any, private val max: Int, private val kind: Int) : (Long) -> Unit {

    override fun invoke(value: Long) {
        (target as DelayInputDialog).saveButton?.isEnabled = value in 1..max
    }
}
