package app.panels

/** A panel that opens and closes its body; [refresh] lays it out for [expanded]. */
abstract class CollapsiblePanel {
    var expanded = false

    abstract fun refresh()
}
