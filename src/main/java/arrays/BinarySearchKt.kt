package arrays

/**
 * The default value of an empty primitive [IntArray].
 */
@JvmField val EMPTY_INTS = IntArray(0)

/**
 * The default value of an empty primitive [LongArray].
 */
@JvmField val EMPTY_LONGS = LongArray(0)

/**
 * The default value of an empty [Array].
 */
@JvmField val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

/**
 * Requires the first size elements sorted ascending. Returns the index of a match, or the inverted
 * insertion point when there is none.
 */
fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
    var low = 0
    var high = size - 1

    while (low <= high) {
        // ushr keeps the midpoint correct even when low + high overflows Int.
        val mid = (low + high).ushr(1)
        val midVal = array[mid].toInt()

        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid // value found
        }
    }
    // Always negative here. Insertion point 2 gives -3, and size 0 gives -1.
    return low.inv()
}

fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
    var low = 0
    var high = size - 1

    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = array[mid]

        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid // value found
        }
    }
    return low.inv()
}
