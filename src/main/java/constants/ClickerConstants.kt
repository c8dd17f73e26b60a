package constants

import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Limits and labels of the timing inputs. Every list is indexed by the unit a value is shown in
 * (the entities' `*ShowType`): 0 milliseconds, 1 seconds, 2 minutes. Limits are in that unit.
 * Callers name the same lists differently; each name below says which list it is.
 */
object ClickerConstants {

    /** Wait after an action (gap): the lowest value accepted. */
    private val GAP_MIN = listOf(40L, 1L, 1L)

    /** Wait after an action (gap): the highest value accepted (99999999 ms in each unit). */
    private val GAP_MAX = listOf(99999999L, 99999L, 1666L)

    /** A gap below this (in milliseconds) is allowed but shows the "too fast" hint. */
    private val GAP_SUGGESTED = listOf(100L, 1L, 1L)

    /** Touch (click) duration limits. */
    private val CLICK_MIN = listOf(10L, 1L, 1L)
    private val CLICK_MAX = listOf(60000L, 60L, 1L)

    /** Swipe duration limits (300 ms to one minute, as the default settings take them). */
    private val SWIPE_MIN = listOf(300L, 1L, 1L)
    private val SWIPE_MAX = listOf(60000L, 60L, 1L)

    /** Short unit labels, also the rows of the unit pickers. */
    private val UNIT_LABELS = arrayOf(R.string.unit_ms, R.string.unit_s, R.string.unit_min)

    // Timing sheet (app.dialog3.TimingSettingsSheet)
    @JvmField val gapMinValues = GAP_MIN
    @JvmField val gapMaxValues = GAP_MAX
    @JvmField val gapSuggestedValues = GAP_SUGGESTED
    @JvmField val clickMinValues = CLICK_MIN
    @JvmField val clickMaxValues = CLICK_MAX
    @JvmField val swipeMinValues = SWIPE_MIN
    @JvmField val swipeMaxValues = SWIPE_MAX
    @JvmField val unitLabelRes = UNIT_LABELS

    /** Unit names in running text ("100 milliseconds"). */
    @JvmField val unitNameRes = arrayOf(R.string.unit_name_ms, R.string.unit_name_s, R.string.unit_name_min)

    // Saving the timing sheet (app.callbacks.ViewCallbackDispatcher): primary = gap,
    // swipe = touch duration, secondary = swipe duration.
    @JvmField val primaryMin = GAP_MIN
    @JvmField val primaryMax = GAP_MAX
    @JvmField val swipeMin = CLICK_MIN
    @JvmField val swipeMax = CLICK_MAX
    fun secondaryMin(): List<Long> = SWIPE_MIN
    @JvmField val secondaryMax = SWIPE_MAX

    // Hint toggles (app.dialog3.VisibilityUpdater / VisibilityToggler)
    @JvmStatic val primaryLimits: List<Long> get() = SWIPE_MIN
    @JvmField val SECONDARY_LIMITS = GAP_SUGGESTED
    @JvmField val TERTIARY_LIMITS = CLICK_MIN

    // Swipe duration picker (app.dialog3.IntervalPickerSheet, app.callbacks.ClickAction)
    fun minValues(): List<Long> = SWIPE_MIN
    @JvmField val maxValues = SWIPE_MAX
    @JvmField val minDurations = SWIPE_MIN
    @JvmField val maxDurations = SWIPE_MAX

    // Touch duration field (app.action.ui.VisibilityUpdater)
    @JvmField val startTimes = CLICK_MIN
    @JvmField val endTimes = CLICK_MAX

    // Unit pickers (ListOverlay rows)
    @JvmField val titleResIds = UNIT_LABELS
    @JvmField val pickerItem = UNIT_LABELS
    @JvmField val defaultItem = UNIT_LABELS
    @JvmField val POPUP_OPTIONS = UNIT_LABELS

    /** Cycle types of a scenario: 0 until stopped, 1 for a time, 2 a number of cycles. */
    @JvmField val options = arrayOf(R.string.cycle_endless, R.string.cycle_duration, R.string.cycle_count)

    // Unit names by count (timedialog.StorageStatsDialog)
    @JvmField val pluralUnitResIds = arrayOf(R.string.unit_plural_ms, R.string.unit_plural_s, R.string.unit_plural_min)
    @JvmField val singularUnitResIds = arrayOf(R.string.unit_single_ms, R.string.unit_single_s, R.string.unit_single_min)
}
