package app.round

/** A view whose corners a [RoundDelegate] rounds. */
interface RoundHost {
    fun getRoundDelegate(): RoundDelegate
}
