package app.action.model

/**
 * The kind of a stored action; stored by name in action_table.type.
 */
enum class ClickTargetType {
    CLICK,
    SWIPE,
    IRR_SWIPE
}
