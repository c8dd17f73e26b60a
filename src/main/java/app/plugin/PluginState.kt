package app.plugin

/** State shared by the Flutter channels of the host. */
object PluginState {
    /** The last reply that came back from Dart for a message the host sent. */
    @JvmField
    var pending: Any? = null
}
