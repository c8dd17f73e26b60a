package events

/** A message for the screens: [message] is shown by the screen named [target] ("*": whichever comes next). */
data class MessageEvent(val target: String, val message: String)
