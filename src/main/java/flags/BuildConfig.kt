package flags

/** Flags of the build. WXH picks which of two messages the debug screen's last row shows; off in this build. */
object BuildConfig {
    @JvmField
    val WXH: Lazy<Boolean> = lazyOf(false)
}
