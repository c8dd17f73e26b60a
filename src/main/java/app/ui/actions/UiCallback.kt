package app.ui.actions

/** Small UI action picked by [kind]; 2: the overlay tip was put off (nothing else to do). */
class UiCallback(private val target: Any?, private val kind: Int) : () -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke() {
    }
}
