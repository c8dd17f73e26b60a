package app.callbacks

/** The account sheet's button handler is ActionHandler (its kind 6 closes the sheet). */
typealias AccountButtonListener = ActionHandler
