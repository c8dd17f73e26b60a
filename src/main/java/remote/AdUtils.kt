package remote

/** Remote-config strings: the fetched value of a key, or the caller's default while none was fetched. */
object AdUtils {
    @JvmField
    val values = HashMap<String, String>()

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue
}
