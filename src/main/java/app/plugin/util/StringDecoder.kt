package app.plugin.util

/**
 * Stands where the app's string literals were hidden. Nothing is decoded here: every call gives
 * its text back as it is.
 */
object StringDecoder {

    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun d(text: String, key: String): String = text

    @JvmStatic
    fun m(text: String, key: String): String = text
}
