package listener

/** Hears a swipe on the swipe test view: called when a finger that moved is lifted. */
interface SlidingClickListener {
    fun onSwipeEnd()
}
