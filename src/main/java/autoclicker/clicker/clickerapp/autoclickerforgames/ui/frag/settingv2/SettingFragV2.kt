package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.base.BaseFragment
import app.settings.ConfigSetting
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.overlay.DismissListener
import constants.ClickerConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import userconfig.helper.AppSettings
import userconfig.helper.ClickPrefs
import userconfig.helper.IconSize
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The settings tab: the default gap between actions, click and swipe durations (each shown in its
 * unit: 0 ms, 1 s, 2 min; a tap on the unit switches to the next), the cycle settings (infinitely,
 * for a duration, or a number of repetitions), and the point and menu scale. Field values are read
 * and saved when a field loses focus or the tab is left ([onFocusChange] with hasFocus false).
 */
class SettingFragV2 : BaseFragment<ViewModel>(), View.OnFocusChangeListener {

    /** The settings being edited; saved back on every focus loss. */
    var settings: ConfigSetting = loadSettings()

    /** The running job of the cycle switch ([ServiceRestartJob]), if any. */
    @JvmField
    var inputHelper: Job? = null

    private lateinit var editGap: EditText
    private lateinit var editClick: EditText
    private lateinit var editSwipe: EditText
    private lateinit var unitGap: TextView
    private lateinit var unitClick: TextView
    private lateinit var unitSwipe: TextView
    private lateinit var switchCycle: Switch
    private lateinit var cycleInfinite: TextView
    private lateinit var cycleDuration: TextView
    private lateinit var cycleReps: TextView
    private lateinit var editCycleDuration: EditText
    private lateinit var editCycleReps: EditText
    private lateinit var seekPoint: SeekBar
    private lateinit var seekMenu: SeekBar

    /** The cycle rows, shown only while cycling is on. */
    val toggleGroup: VisibilityGroup by lazy {
        val root = requireView()
        VisibilityGroup(
            cycleInfinite,
            root.findViewById(R.id.screens2_cycle_duration_row),
            root.findViewById(R.id.screens2_cycle_reps_row)
        )
    }

    override fun getLayoutId(): Int = R.layout.screens2_frag_setting_v2

    override fun initView() {
        val root = requireView()
        editGap = root.findViewById(R.id.screens2_edit_gap)
        editClick = root.findViewById(R.id.screens2_edit_click)
        editSwipe = root.findViewById(R.id.screens2_edit_swipe)
        unitGap = root.findViewById(R.id.screens2_unit_gap)
        unitClick = root.findViewById(R.id.screens2_unit_click)
        unitSwipe = root.findViewById(R.id.screens2_unit_swipe)
        switchCycle = root.findViewById(R.id.screens2_switch_cycle)
        cycleInfinite = root.findViewById(R.id.screens2_cycle_infinite)
        cycleDuration = root.findViewById(R.id.screens2_cycle_duration)
        cycleReps = root.findViewById(R.id.screens2_cycle_reps)
        editCycleDuration = root.findViewById(R.id.screens2_edit_cycle_duration)
        editCycleReps = root.findViewById(R.id.screens2_edit_cycle_reps)
        seekPoint = root.findViewById(R.id.screens2_seek_point)
        seekMenu = root.findViewById(R.id.screens2_seek_menu)
    }

    override fun initData() {
        settings = loadSettings()
        showSettings()
    }

    override fun initListeners() {
        for (edit in arrayOf(editGap, editClick, editSwipe, editCycleDuration, editCycleReps)) {
            edit.onFocusChangeListener = this
        }
        // A tap on a unit first keeps what was typed, then shows the same value in the next unit.
        unitGap.setOnClickListener {
            onFocusChange(null, false)
            settings.gapShowType = (settings.gapShowType + 1) % 3
            save()
            showSettings()
        }
        unitClick.setOnClickListener {
            onFocusChange(null, false)
            settings.clickShowType = (settings.clickShowType + 1) % 3
            save()
            showSettings()
        }
        unitSwipe.setOnClickListener { selectSwipeUnit((settings.swipeShowType + 1) % 3) }
        switchCycle.setOnCheckedChangeListener { _, isChecked ->
            if (settings.isCycle != isChecked) {
                settings.isCycle = isChecked
                save()
                updateCycleUi()
            }
        }
        cycleInfinite.setOnClickListener { selectCycleType(0) }
        cycleDuration.setOnClickListener { selectCycleType(1) }
        cycleReps.setOnClickListener { selectCycleType(2) }

        // Slider progress maps linearly to scale as 0.7 + progress * 0.005.
        seekPoint.setOnSeekBarChangeListener(ScaleListener { IconSize.updateSize(requireContext(), it) })
        seekMenu.setOnSeekBarChangeListener(ScaleListener { AppSettings.textScale = it; IconSize.sizeListener?.get()?.setScale(it) })
    }

    fun selectCycleType(type: Int) {
        if (settings.cycleType != type) {
            onFocusChange(null, false)
            settings.cycleType = type
            save()
            updateCycleUi()
        }
    }

    fun selectSwipeUnit(type: Int) {
        onFocusChange(null, false)
        settings.swipeShowType = type
        save()
        showSettings()
    }

    private fun showSettings() {
        editGap.setText(toUnit(settings.gapBetweenAct, settings.gapShowType).toString())
        editClick.setText(toUnit(settings.clickDuration, settings.clickShowType).toString())
        editSwipe.setText(toUnit(settings.swipeDuration, settings.swipeShowType).toString())
        unitGap.text = unitName(settings.gapShowType)
        unitClick.text = unitName(settings.clickShowType)
        unitSwipe.text = unitName(settings.swipeShowType)
        editCycleDuration.setText((settings.cycleDuration / 1000).toString())
        editCycleReps.setText(settings.cycleReps.toString())
        seekPoint.progress = ((AppSettings.lineSpacing - 0.7f) / 0.005f).toInt()
        seekMenu.progress = ((AppSettings.textScale - 0.7f) / 0.005f).toInt()
        updateCycleUi()
    }

    fun updateCycleUi() {
        switchCycle.isChecked = settings.isCycle
        toggleGroup.visibility = if (settings.isCycle) View.VISIBLE else View.GONE
        val on = ContextCompat.getColor(requireContext(), R.color.screens2_selected)
        val off = ContextCompat.getColor(requireContext(), R.color.screens2_unselected)
        cycleInfinite.setTextColor(if (settings.cycleType == 0) on else off)
        cycleDuration.setTextColor(if (settings.cycleType == 1) on else off)
        cycleReps.setTextColor(if (settings.cycleType == 2) on else off)
        // Only the input of the chosen cycle type accepts edits.
        editCycleDuration.isEnabled = settings.cycleType == 1
        editCycleReps.isEnabled = settings.cycleType == 2
    }

    private fun unitName(showType: Int): String = getString(
        when (showType) {
            1 -> R.string.unit_s
            2 -> R.string.unit_min
            else -> R.string.unit_ms
        }
    )

    /**
     * Reads every field and saves the settings when focus leaves a field; MainActivity calls it with
     * a null view when the tab is left (false) or shown (true).
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus || view == null && !::editGap.isInitialized) return
        settings.gapBetweenAct = readMillis(editGap, settings.gapShowType, settings.gapBetweenAct)
        settings.clickDuration = readMillis(editClick, settings.clickShowType, settings.clickDuration)
        settings.swipeDuration = readMillis(editSwipe, settings.swipeShowType, settings.swipeDuration)
        settings.cycleDuration = (editCycleDuration.text.toString().toLongOrNull() ?: (settings.cycleDuration / 1000)) * 1000
        settings.cycleReps = editCycleReps.text.toString().toIntOrNull() ?: settings.cycleReps
        settings.apply {
            if (gapBetweenAct < MIN_GAP) gapBetweenAct = MIN_GAP
            if (clickDuration < MIN_CLICK) clickDuration = MIN_CLICK
            if (swipeDuration < MIN_SWIPE) swipeDuration = MIN_SWIPE
            if (cycleDuration == 0L) cycleDuration = 60000L
            if (cycleReps < 1) cycleReps = 1
        }
        save()
        showSettings()
    }

    /** Makes the edited settings the ones in use (ConfigSanitizer.activeConfig reads the same). */
    fun save() {
        ClickPrefs.cachedSetting = settings.copy()
    }

    fun safeActivity(): Activity? = activity

    fun currentActivity(): Activity? = activity

    fun dialogActivity(): Activity = requireActivity()

    fun hostContext(): Context = requireContext()

    fun hideKeyboard() {
        val view = view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The cycle type picked in the option list ([ClickerConstants.options]: endless, duration, count). */
    class OptionSelectedListener(private val frag: SettingFragV2) : DismissListener {
        override fun onDismiss() {}

        override fun onItemSelected(position: Int) = frag.selectCycleType(position)
    }

    /** The swipe's unit picked in the option list ([ClickerConstants.POPUP_OPTIONS]: ms, s, min). */
    class ThirdPickListener(private val frag: SettingFragV2) : DismissListener {
        override fun onDismiss() {}

        override fun onItemSelected(position: Int) = frag.selectSwipeUnit(position)
    }

    /**
     * The cycle switch's job (app.action.ui.SettingToggleListener), kept in [inputHelper] so that a
     * newer toggle cancels it: the choice is kept and the cycle rows follow it.
     */
    class ServiceRestartJob(
        private val checked: Boolean,
        private val frag: SettingFragV2,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (frag.settings.isCycle != checked) {
                frag.settings.isCycle = checked
                frag.save()
                frag.updateCycleUi()
            }
        }
    }

    /** Shows or hides a set of views together and remembers the last visibility applied. */
    class VisibilityGroup(vararg val views: View) {
        var visibility: Int = View.VISIBLE
            set(value) {
                views.forEach { it.visibility = value }
                field = value
            }
    }

    private class ScaleListener(val store: (Float) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) store(0.7f + progress * 0.005f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            store(0.7f + seekBar.progress * 0.005f)
        }
    }

    companion object {
        const val MIN_GAP = 40L
        const val MIN_CLICK = 1L
        const val MIN_SWIPE = 300L

        private fun factor(showType: Int): Long = when (showType) {
            1 -> 1000L
            2 -> 60000L
            else -> 1L
        }

        /** [millis] in the unit [showType] names, with up to three decimals (250 ms is 0.25 s). */
        fun toUnit(millis: Long, showType: Int): String =
            BigDecimal(millis).divide(BigDecimal(factor(showType)), 3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

        /** The field's number in its unit as milliseconds; [current] when the field holds no number or is unedited. */
        fun readMillis(edit: EditText, showType: Int, current: Long): Long = edit.text.toString().let {
            if (it == toUnit(current, showType)) current else it.toBigDecimalOrNull()?.multiply(BigDecimal(factor(showType)))?.toLong()
        } ?: current

        /** The settings in use, else the defaults. */
        fun loadSettings(): ConfigSetting =
            ClickPrefs.cachedSetting?.copy() ?: ClickPrefs.defaultSetting
    }
}
