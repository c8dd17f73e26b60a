package app.callbacks

/** A text typed into a dialog, handed on as one value. */
class StringHolder(val value: String)
