package netutil

/** Byte and hex helpers of host-name parsing. */
object NetUtil {
    @JvmField
    val sharedBytes = ByteArray(0)

    /** The value of a hex digit, or -1 when [c] is none. */
    @JvmStatic
    fun parseHexDigit(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> -1
    }
}
