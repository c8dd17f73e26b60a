package app.callbacks

/** Reports on the main thread whether a duplication of a scenario succeeded. */
fun interface ClickAction2 {
    fun invoke(result: Boolean)
}
