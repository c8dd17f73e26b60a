package builders

/** A set being built: writable until it is made read-only. */
class BuilderSet(val backing: Backing) {

    class Backing {
        val elements = LinkedHashSet<Any?>()
        var isReadOnly = false

        val size: Int
            get() = elements.size

        fun checkIsMutable() {
            if (isReadOnly) throw UnsupportedOperationException()
        }
    }

    companion object {
        @JvmField
        val EMPTY = BuilderSet(Backing().also { it.isReadOnly = true })
    }
}
