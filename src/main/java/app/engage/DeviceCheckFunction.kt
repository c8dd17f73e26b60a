package app.engage

/**
 * Whether this device sends the events that [EventLogger] sends only "if enabled": every device
 * does here.
 */
internal object DeviceCheckFunction : () -> Boolean {
    override fun invoke(): Boolean = true
}
