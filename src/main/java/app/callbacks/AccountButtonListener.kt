package app.callbacks

/** The account sheet's button handler is ActionHandler (its kind 6 closes the sheet and asks to sign out). */
typealias AccountButtonListener = ActionHandler
