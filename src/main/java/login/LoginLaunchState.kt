package login

/** Whether the web login was launched from the "find my data" screen, which then closes on its return. */
object LoginLaunchState {
    @JvmField
    var launched = false
}
