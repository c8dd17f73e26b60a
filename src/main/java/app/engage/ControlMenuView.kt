package app.engage

import androidx.lifecycle.LifecycleOwner
import app.codec.collectFlow
import app.overlay.target.ClickTarget
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Pages of the control menu's targets, ten to a page, shared by the menu, its model and the
 * page switcher overlay. Pages count from 1.
 */
class ControlMenuView {

    sealed class AutoClickerControlAction {
        /** Moves [direction] pages (negative is back). */
        data class Switch(val direction: Int, val allowPreview: Boolean, val reset: Boolean) : AutoClickerControlAction()

        /** Shows the target at [index] as selected; -1 clears the selection. */
        data class Select(val index: Int) : AutoClickerControlAction()
    }

    @JvmField
    var targets: List<ClickTarget> = emptyList()

    @JvmField
    var currentPage: Int = 1

    @JvmField
    var pageCount: Int = 0

    @JvmField
    var selectedIndex: Int = -1

    /** (current page, page count). */
    val pageState = MutableStateFlow(Pair(1, 0))

    val mainActionsFlow = MutableSharedFlow<AutoClickerControlAction>(extraBufferCapacity = 16)

    /** The page state under the name the page switcher (app.callbacks.TargetPaginator) reads. */
    val pageFlow get() = pageState

    /** Taps per run as set (first) and the most allowed (second), edited by app.callbacks.DelayInputDialog. */
    val countState = MutableStateFlow(Pair(1, 999))

    var count: Int
        get() = countState.value.first
        set(value) {
            countState.value = Pair(value, countState.value.second)
        }

    fun updateCount(value: Int) {
        count = value
    }

    /** While [owner] is started, a Switch (sent after the switcher has counted its page) publishes that page. */
    fun observe(owner: LifecycleOwner) = owner.collectFlow(mainActionsFlow) {
        if (it is AutoClickerControlAction.Switch) setPage(currentPage)
    }

    fun setPage(page: Int) {
        currentPage = page.coerceIn(1, maxOf(1, pageCount))
        pageState.value = Pair(currentPage, pageCount)
    }

    /** Goes to the page holding the target at [index] and selects it. */
    fun showPage(index: Int) {
        select(index)
        setPage(index / PAGE_SIZE + 1)
    }

    fun select(index: Int) {
        selectedIndex = index
        mainActionsFlow.tryEmit(AutoClickerControlAction.Select(index))
    }

    fun clear() {
        select(-1)
    }

    /** The target list changed: count the pages again and go to the last one. */
    fun accept() {
        pageCount = targets.size / PAGE_SIZE + if (targets.size % PAGE_SIZE == 0) 0 else 1
        setPage(pageCount)
    }

    companion object {
        const val PAGE_SIZE = 10

        /** When set, loaded actions are not shown as targets. */
        @JvmField
        var disabled = false

        /** The ad theme lifts the limit on many actions (no tip). */
        @JvmField
        var adThemeEnabled = false
    }
}
