/*
 * Holds one row's index, gesture type and selection flag, with value equality over all three
 * fields for the diff callback.
 */
package app.action.ui

import app.action.model.ClickTargetType

/**
 * Immutable value representing one row in the action list.
 */
class ActionListItem(
    val index: Int,
    val type: ClickTargetType,
    val selected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val a = other as? ActionListItem ?: return false
        return index == a.index && type == a.type && selected == a.selected
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        // Mixes in the same three fields that equals compares, so equal items hash alike.
        result = 31 * result + type.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionListItem(index=${index}, type=$type, isSelected=$selected)"
    }
}
