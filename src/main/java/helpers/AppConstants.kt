package helpers

/** Build constant of the app's channel; empty in this build. */
object AppConstants {
    @JvmField
    val value: String = ""
}
