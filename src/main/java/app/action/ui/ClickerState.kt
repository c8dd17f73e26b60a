package app.action.ui

import app.scenario.ScenarioEvent

data class ClickerState(
        val index: Int,
        val opType: ClickerMode,
        val actionData: ScenarioEvent? = null,
        val anotherIndex: Int = -1
) {
    fun next(): ClickerState =
        when (opType) {
            ClickerMode.ADD -> ClickerState(index, ClickerMode.REMOVE)
            ClickerMode.REMOVE -> ClickerState(index, ClickerMode.ADD, actionData)
            ClickerMode.UPDATE -> ClickerState(index, ClickerMode.UPDATE, actionData)
            ClickerMode.CHANGE -> ClickerState(index, ClickerMode.CHANGE, actionData)
            ClickerMode.MOVE -> ClickerState(anotherIndex, ClickerMode.MOVE, null, index)
            else -> ClickerState(index, ClickerMode.NONE)
        }

    // Target position, kept within 0..currentSize
    fun resolveIndex(currentSize: Int): Int {
        if (currentSize == 0) return 0
        val rawIndex = when (opType) {
            ClickerMode.ADD, ClickerMode.UPDATE -> index
            else -> currentSize
        }
        return rawIndex.takeIf { it in 0..currentSize } ?: currentSize
    }

    override fun toString(): String =
        "Op(index=$index, opType=$opType, actionData=$actionData, anotherIndex=$anotherIndex)"
}
