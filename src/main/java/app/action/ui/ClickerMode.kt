package app.action.ui

/**
 * What a [ClickerState] records. The first six are undo steps, in the order the undo handler
 * switches on (add, remove, replace, none, change, move); the rest mark what the menu is doing with
 * its current action.
 */
enum class ClickerMode {
    ADD,
    REMOVE,
    UPDATE,
    NONE,
    CHANGE,
    MOVE,
    IDLE,
    SELECT,
    DEFAULT,
    EDITING,
    UPDATING,
    REMOVED,
    WITH_ORIENTATION_UPDATE,
    WITH_POSITION_UPDATE,
    PATH_UPDATED,
}
