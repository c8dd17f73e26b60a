package app.random

import java.util.Random

internal class RandomProvider : RandomSource() {
    private val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()

    /** ThreadLocal wrapper for [Random]. */
    private class RandomThreadLocal : ThreadLocal<Random>() {
        /**
         * Returns the initial value for [Random].
         *
         * @return Random initial Random instance.
         */
        override fun initialValue(): Random = Random()
    }
}
