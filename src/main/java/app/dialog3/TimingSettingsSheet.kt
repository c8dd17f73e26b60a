/*
 * Builds and runs a timing dialog that edits a gap, a duration and a repeat count for one scenario
 * step, taking its values from whichever of the three event configs is non-null. onDialogShown
 * registers a ScreenGeometry listener and then calls setupDialog, which inflates the layout, binds
 * the views and picks branches by gestureMode; onDialogDismissed removes that listener. The bind
 * methods fill an input, set its limits from ClickerConstants rows chosen by the index fields and
 * toggle hint labels. The validate methods then enable or dim the confirm button. The view fields
 * stay null until setupDialog has run.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.action.model.ClickTargetType
import app.callbacks.ClickAction
import app.callbacks.ViewCallbackDispatcher
import app.clicker.menu.ScenarioUpdater
import app.codec.clampLongValue
import app.codec.parseStats
import app.codec.setupNumericInput
import app.action.ui.InputWatcher
import app.input.InputCallback
import app.dialog.AppDialogBase
import app.lifecycle.BaseDialog
import app.permission.AssetReader
import app.picker.PickerClickAction
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.scenario.ScenarioEvent
import constants.ClickerConstants
import java.util.Locale
import userconfig.helper.ClickPrefs
import userconfig.helper.ConfigSanitizer
import userconfig.helper.ScreenGeometry

/**
 * Dialog whose fields the helper actions (PickerClickAction, InputCallback, InputWatcher,
 * ClickAction, ViewCallbackDispatcher) receive through `this` with numeric codes. The config
 * parameters keep their declared types: swipeConfig is a ScenarioEvent.Click and clickConfig is a
 * ScenarioEvent.Swipe.
 */
class TimingSettingsSheet(
    c: Context,
    val position: Int,
    val sheetType: Int,
    @JvmField val gestureMode: ClickTargetType,
    val swipeConfig: ScenarioEvent.Click?,
    val clickConfig: ScenarioEvent.Swipe?,
    val irrSwipeConfig: ScenarioEvent.IrregularSwipe?,
    val timingStore: ScenarioUpdater?
) : BaseDialog(c) {

    /**
     * True when irrSwipeConfig is null or its path has zero or one entries. A path of 3 entries
     * gives false, which disables the duration input and drops duration checks in
     * validateIrrSwipeInputs.
     */
    val singleStep = (irrSwipeConfig?.irrPathData?.size ?: 0) <= 1
    /**
     * Added to ScreenGeometry when the dialog shows and removed on dismiss, so one instance must
     * not stay registered past the dialog.
     */
    val sheetListener = ScreenChangeListener(this)

    @JvmField var primaryLabel: TextView? = null
    @JvmField var secondaryLabel: TextView? = null
    @JvmField var primaryHint: TextView? = null
    var secondaryHint: TextView? = null

    var primaryInput: EditText? = null
    var repeatInput: EditText? = null

    /**
     * The next four fields select rows of the ClickerConstants arrays (min, max, suggested, unit
     * labels). Each must be a valid index, or the array reads throw.
     */
    var primaryIndex = 0
    var secondaryIndex = 0
    var clickIndex = 0
    var swipeIndex = 0

    // --- View References ---
    var hintView: TextView? = null
    var cancelButton: TextView? = null
    var clickUnitLabel: TextView? = null
    var confirmButton: TextView? = null
    var secondaryInput: EditText? = null
    var swipeInput: EditText? = null
    var primaryGroupLayout: FrameLayout? = null
    var swipeLayout: FrameLayout? = null
    var clickLayout: FrameLayout? = null

    // --- Dialog Lifecycle ---

    override fun createDialog(): Dialog {
        // The layout given here is replaced by setContentView in setupDialog, so the visible
        // content always comes from setupDialog.
        return AppDialogBase(
            context,
            app.action.R.layout.dialog_timing_settings,
            24
        ).apply {
            // Tapping outside the dialog cancels it.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onDialogShown(dialog: Dialog) {
        // The listener is added before setup, so screen changes during setup are reported too.
        ScreenGeometry.instance.addListener(sheetListener)
        setupDialog(dialog)
    }

    override fun onDialogDismissed() {
        // The base dismissal runs first, then the listener is removed.
        super.onDialogDismissed()
        ScreenGeometry.instance.removeListener(sheetListener)
    }

    // --- Setup Logic ---

    fun setupDialog(d: Dialog?) {
        // Falls back to the base class's dialog when no dialog is passed. If both are null, the
        // `!!` on the next line throws.
        val currentDialog = d ?: dialog
        // sheetType 1 hides the position number and the close button, sheetType 2 has its own landscape layout
        val isLandscapePageSheet = ScreenGeometry.isLandscape() && sheetType == 2

        val inflater = LayoutInflater.from(currentDialog!!.context)
        val layout =
            if (isLandscapePageSheet) app.action.R.layout.dialog_timing_settings_landscape else app.action.R.layout.dialog_timing_settings
        // Inflated without a parent and then installed as the whole content, so every later
        // findViewById searches this layout.
        val contentView = inflater.inflate(layout, null)
        currentDialog.setContentView(contentView)

        // Bind views
        val titleView = currentDialog.findViewById<TextView>(app.action.R.id.sheetClickTitle)!!
        // Each lookup uses `!!`, so both the portrait and landscape layouts must contain every one
        // of these ids, or setup throws.
        primaryLabel = currentDialog.findViewById<TextView>(app.action.R.id.watchTitle)!!
        secondaryLabel = currentDialog.findViewById<TextView>(app.action.R.id.playTitle)!!
        primaryHint = currentDialog.findViewById<TextView>(app.action.R.id.gapTitle)!!
        secondaryHint = currentDialog.findViewById<TextView>(app.action.R.id.watchTitleSmall)!!
        confirmButton = currentDialog.findViewById<TextView>(app.action.R.id.sheetClickButton)!!
        primaryInput = currentDialog.findViewById<EditText>(app.action.R.id.gapDrawable)!!
        val closeButton = currentDialog.findViewById<TextView>(app.action.R.id.sheetSubtitle)!!
        val subtitle = currentDialog.findViewById<TextView>(app.action.R.id.sheetTitle)!!
        cancelButton = currentDialog.findViewById<TextView>(app.action.R.id.clickCancelTitle)!!
        hintView = currentDialog.findViewById<TextView>(app.action.R.id.clickCancelTime)!!
        clickUnitLabel = currentDialog.findViewById<TextView>(app.action.R.id.clickCancelUnit)!!
        secondaryInput = currentDialog.findViewById<EditText>(app.action.R.id.duration)!!
        swipeInput = currentDialog.findViewById<EditText>(app.action.R.id.chevron)!!
        repeatInput = currentDialog.findViewById<EditText>(app.action.R.id.status)!!
        primaryGroupLayout = currentDialog.findViewById<FrameLayout>(app.action.R.id.gapLayout)!!
        swipeLayout = currentDialog.findViewById<FrameLayout>(app.action.R.id.selectLayout)!!
        clickLayout = currentDialog.findViewById<FrameLayout>(app.action.R.id.clickButtonLayout)!!

        // Setup subtitle
        subtitle.setText(if (sheetType == 1) app.action.R.string.timingBulkTiming else app.action.R.string.timingControl)

        // Setup type indices
        val swipeEvt = swipeConfig
        val clickEvt = clickConfig
        val irrEvt = irrSwipeConfig
        // Precedence is swipeConfig, then clickConfig, then irrSwipeConfig. A null gapShowType on
        // the irregular config becomes 0, and with no config at all the index is 0.
        primaryIndex = when {
            swipeEvt != null -> swipeEvt.gapShowType
            clickEvt != null -> clickEvt.gapShowType
            irrEvt != null -> irrEvt.gapShowType ?: 0
            else -> 0
        }
        // Only clickConfig and irrSwipeConfig supply this index. swipeConfig never does.
        secondaryIndex = when {
            clickEvt != null -> clickEvt.sdShowType
            irrEvt != null -> irrEvt.isdShowType
            else -> 0
        }
        // clickIndex starts equal to secondaryIndex. bindIrrSwipeTiming and validateIrrSwipeInputs
        // read clickIndex, while bindClickRepeatTiming and validateSwipeInputs read
        // secondaryIndex.
        clickIndex = secondaryIndex
        // swipeIndex feeds bindClickTiming and validateClickInputs. Without swipeConfig it is 0.
        swipeIndex = swipeEvt?.cdShowType ?: 0

        // Setup title
        val positionLabel = if (sheetType == 1) "" else (position + 1).toString()
        // position is zero-based, so position 0 shows "1". With sheetType 1 an empty string is
        // formatted in.
        titleView.text = String.format(context.getString(app.action.R.string.timingTimingSettingsFor), positionLabel)

        // The gap field's layout opens the picker with code 2 in every mode.
        primaryGroupLayout?.let { grp ->
            ViewUtils.setClickAction(grp, PickerClickAction(2, grp, this))
        }

        // The gap input is filled before the mode branch in every mode, with updateText true so
        // the field gets its starting text.
        bindSwipeTiming(true)
        when {
            // Swipe mode shows the swipe group, makes swipeLayout open picker code 0, enables the
            // duration field and fills it from clickConfig.
            gestureMode == ClickTargetType.SWIPE -> {
                currentDialog.findViewById<Group>(app.action.R.id.clickSheetSwipeGroup)
                    ?.setVisibility(View.VISIBLE)
                swipeLayout?.let { layout -> ViewUtils.setClickAction(layout, PickerClickAction(0, layout, this)) }
                setInputsEnabled(true)
                bindClickRepeatTiming(true)
            }
            // Click mode shows the other group, wires clickLayout to picker code 3 and dims the
            // duration field and swipeLayout. Duration editing moves to swipeInput through
            // bindClickTiming.
            gestureMode == ClickTargetType.CLICK -> {
                currentDialog.findViewById<Group>(app.action.R.id.clickSheetNonSwipeGroup)
                    ?.setVisibility(View.VISIBLE)
                clickLayout?.let { layout -> ViewUtils.setClickAction(layout, PickerClickAction(3, layout, this)) }
                setInputsEnabled(false)
                bindClickTiming(true)
            }
            gestureMode == ClickTargetType.IRR_SWIPE -> {
                currentDialog.findViewById<Group>(app.action.R.id.clickSheetSwipeGroup)
                    ?.setVisibility(View.VISIBLE)
                // Only a single-step irregular swipe gets a picker on swipeLayout.
                if (singleStep) {
                    swipeLayout?.let { layout ->
                        ViewUtils.setClickAction(
                            layout,
                            PickerClickAction(1, layout, this))
                    }
                }
                // Enabled only for exactly one path entry. A null or empty path leaves the field
                // disabled even though singleStep is true.
                setInputsEnabled(irrEvt?.irrPathData?.size == 1)
                bindIrrSwipeTiming(true)
            }
        }

        // The repeat field is bounded to 1 through 999 and reports changes through InputCallback
        // code 10.
        repeatInput?.let { input ->
            input.setupNumericInput(1L, 999L, onValueChanged = InputCallback(this, 10))
        }

        secondaryHint?.text = context.getString(app.action.R.string.timingClickTime)
        secondaryHint?.setTextDirection(View.TEXT_DIRECTION_LTR)

        // The value is read from the config that matches each branch as typed (SWIPE reads
        // clickEvt, CLICK reads swipeEvt). A missing config gives 1. The when has no else, so it
        // must cover every ClickTargetType value.
        val repeatCount = when (gestureMode) {
            ClickTargetType.SWIPE -> clickEvt?.repeatCount ?: 1
            ClickTargetType.CLICK -> swipeEvt?.repeatCount ?: 1
            ClickTargetType.IRR_SWIPE -> irrEvt?.repeatCount ?: 1
        }
        repeatInput?.setText(repeatCount.toString())
        repeatInput?.apply {
            // The caret moves to the end only when the field already has focus.
            if (isFocused) setSelection(this.length())
        }

        confirmButton?.let { btn ->
            ViewUtils.setClickAction(btn, ViewCallbackDispatcher(this, 11))
        }

        // The gap and repeat fields get InputWatcher code 1, which fires on every text edit.
        primaryInput?.addTextChangedListener(InputWatcher(this, 1))
        repeatInput?.addTextChangedListener(InputWatcher(this, 1))

        if (sheetType == 1) {
            // Hidden with INVISIBLE rather than GONE, so it keeps its space in the layout.
            closeButton.visibility = View.INVISIBLE
        } else {
            ViewUtils.setClickAction(closeButton, ClickAction(this, 15))
        }

        // This runs after the mode branch, so more than one irregular path entry disables the
        // duration field even if setInputsEnabled(true) ran. Alpha is left as it was.
        if (!singleStep) {
            secondaryInput?.isEnabled = false
        }
        // The watched duration field matches the one that mode validates: swipeInput for click,
        // secondaryInput otherwise.
        if (gestureMode == ClickTargetType.CLICK) {
            swipeInput?.addTextChangedListener(InputWatcher(this, 1))
        } else {
            secondaryInput?.addTextChangedListener(InputWatcher(this, 1))
        }

        // Runs after all fields have their text, so the confirm button starts out reflecting the
        // loaded values.
        when (gestureMode) {
            ClickTargetType.SWIPE -> validateSwipeInputs()
            ClickTargetType.CLICK -> validateClickInputs()
            ClickTargetType.IRR_SWIPE -> validateIrrSwipeInputs()
            else -> {}
        }

        val scrollView = currentDialog.findViewById<NestedScrollView>(app.action.R.id.scrollView)
        // Posted so the scroll runs after layout, when the content height is known.
        scrollView?.post {
            scrollView.fullScroll(View.FOCUS_UP)
        }
        // Also posted, so any focus the inflated layout or setText gave the gap field is dropped
        // after layout.
        primaryInput?.post { primaryInput?.clearFocus() }

        // sheetType 2 shows this group in both orientations, not only in the landscape layout.
        if (sheetType == 2) {
            currentDialog.findViewById<Group>(app.action.R.id.clickSheetSingleGroup)
                ?.setVisibility(View.VISIBLE)
        }
    }

    // --- Validation Methods ---

    fun validateClickInputs() {
        // If any of the three fields is missing, the button state is left unchanged.
        val primaryValue = primaryInput ?: return
        val secondaryValue = swipeInput ?: return
        val repeatValue = repeatInput ?: return

        // A value that fails to parse leaves the confirm button enabled
        val isEnabled = try {
            val secondaryText = secondaryValue.text.toString()
            // The duration minimum comes from clickMinValues[swipeIndex]. With a minimum of 10,
            // the text "5" makes valid false.
            var valid = if (!secondaryText.isBlank()) {
                secondaryText.toLong() >= ClickerConstants.clickMinValues[swipeIndex]
            } else {
                false
            }
            val primaryText = primaryValue.text.toString()
            if (primaryText.isNotEmpty()) {
                if (primaryText.toLong() < ClickerConstants.gapMinValues[primaryIndex]) {
                    valid = false
                }
            } else {
                valid = false
            }
            val repeatText = repeatValue.text.toString()
            // The repeat count must also be at least 1, so "0" disables the button even when both
            // times pass.
            !repeatText.isBlank() && repeatText.toInt() >= 1 && valid
        } catch (_: Exception) {
            true
        }
        setConfirmEnabled(isEnabled)
    }

    fun validateIrrSwipeInputs() {
        // With several path steps, durations come from the path, so only the gap and repeat
        // fields are checked then.
        if (!singleStep) {
            // Missing views read as empty text, which disables the button.
            val gapText = primaryInput?.text?.toString() ?: ""
            val countText = repeatInput?.text?.toString() ?: ""
            setConfirmEnabled(
                gapText.isNotEmpty() && gapText.toLong() >= ClickerConstants.gapMinValues[primaryIndex] &&
                    countText.isNotBlank() && countText.toInt() >= 1
            )
            return
        }

        val primaryText = primaryInput?.text?.toString() ?: ""
        val secondaryText = secondaryInput?.text?.toString() ?: ""
        val repeatText = repeatInput?.text?.toString() ?: ""
        // The duration minimum uses clickIndex, not secondaryIndex, against the swipe table.
        val secondaryMinimum = ClickerConstants.swipeMinValues[clickIndex]

        // Each emptiness test comes before its toLong or toInt, so short-circuiting stops blank
        // text from being parsed.
        if (primaryText.isEmpty() || primaryText.toLong() < ClickerConstants.gapMinValues[primaryIndex] ||
            secondaryText.isEmpty() || secondaryText.toLong() < secondaryMinimum ||
            repeatText.isBlank() || repeatText.toInt() < 1
        ) {
            setConfirmEnabled(false)
        } else {
            setConfirmEnabled(true)
        }
    }

    /**
     * Same three checks as the single-step irregular case, but the duration minimum is indexed by
     * secondaryIndex.
     */
    fun validateSwipeInputs() {
        val primaryText = primaryInput?.text?.toString() ?: ""
        val secondaryText = secondaryInput?.text?.toString() ?: ""
        val repeatText = repeatInput?.text?.toString() ?: ""

        if (primaryText.isEmpty() || primaryText.toLong() < ClickerConstants.gapMinValues[primaryIndex] ||
            secondaryText.isEmpty() || secondaryText.toLong() < ClickerConstants.swipeMinValues[secondaryIndex] ||
            repeatText.isBlank() || repeatText.toInt() < 1
        ) {
            setConfirmEnabled(false)
        } else {
            setConfirmEnabled(true)
        }
    }

    /**
     * Disabled is shown as half alpha as well as being unclickable.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        if (enabled) {
            confirmButton?.alpha = 1.0f
            confirmButton?.isEnabled = true
        } else {
            confirmButton?.alpha = 0.5f
            confirmButton?.isEnabled = false
        }
    }

    // --- Binding Methods ---

    fun bindClickTiming(updateText: Boolean) {
        // Without swipeConfig this returns before validating, so the button keeps its earlier
        // state.
        val config = swipeConfig ?: return
        val index = swipeIndex

        // Set input limits
        swipeInput?.let { input ->
            input.setupNumericInput(ClickerConstants.clickMinValues[index], ClickerConstants.clickMaxValues[index], onValueChanged = InputCallback(this, 10))
        }

        // Set hint/limit text
        primaryHint?.text = context.getString(
            app.action.R.string.timingMinimumLimit,
            ClickerConstants.clickMinValues[0].toString()
        )
        // The hint always quotes clickMinValues[0], whatever unit index is current.
        primaryHint?.setTextDirection(View.TEXT_DIRECTION_LTR)
        clickUnitLabel?.setText(ClickerConstants.unitLabelRes[index])

        if (swipeInput != null && primaryHint != null) {
            // The hint shows only for unit index 0 when the clamped current value is below that
            // unit's minimum. Any other index hides it.
            val showLayout = if (index == 0 && swipeInput!!.clampLongValue(ClickerConstants.clickMinValues[index],
                    ClickerConstants.clickMaxValues[index],
                    index
                ) < ClickerConstants.clickMinValues[index]
            ) View.VISIBLE else View.GONE
            primaryHint?.visibility = showLayout
        }

        if (updateText) {
            // The stored duration is converted with the config's own cdShowType, which matches
            // swipeIndex as set in setupDialog. A null duration gives 10.
            val rawValue = config.clickDuration?.let {
                AssetReader.toUnit(
                    config.cdShowType,
                    it
                )
            } ?: 10L
            val displayText = rawValue.toString()

            if (swipeInput != null && swipeInput!!.isFocused) {
                swipeInput!!.setText(displayText)
                swipeInput!!.setSelection(swipeInput!!.length())
            } else {
                swipeInput?.setText(displayText)
            }
        }

        // Validation runs even when updateText is false, so limit changes alone refresh the
        // button.
        validateClickInputs()
    }

    fun bindSwipeTiming(updateText: Boolean) {
        if (updateText) {
            val config = swipeConfig
            val clickConf = clickConfig

            // Source order: swipeConfig's gap, then clickConfig's gap, then the irregular gap
            // converted by its gapShowType, then a stored config.
            val rawValue: Long = when {
                config != null -> config.getGapNextInUnit()
                clickConf != null -> clickConf.gapNextInUnit
                else -> {
                    irrSwipeConfig?.let {
                        AssetReader.toUnit(
                            it.gapShowType,
                            it.gapNext
                        )
                    }
                        ?: run {
                            // The stored config is loaded once and kept in
                            // ConfigSanitizer.cachedConfig. A read failure or missing prefs falls
                            // back to defaultConfig.
                            var cached = ConfigSanitizer.cachedConfig
                            if (cached == null) {
                                var savedConfig: String? = null
                                try {
                                    savedConfig = ClickPrefs.getSavedConfig()
                                } catch (_: Exception) {
                                }
                                cached = savedConfig?.let { parseStats(it) } ?: ConfigSanitizer.defaultConfig
                                ConfigSanitizer.cachedConfig = cached
                            }
                            // In this fallback the gap field shows the config's swipeDuration.
                            cached.swipeDuration
                        }
                }
            }
            val displayText = rawValue.toString()

            if (primaryInput != null && primaryInput!!.isFocused) {
                primaryInput!!.setText(displayText)
                primaryInput!!.setSelection(displayText.length)
            } else {
                primaryInput?.setText(displayText)
            }
        }

        // Limits are set after the text, using primaryIndex as it is at call time.
        val index = primaryIndex
        primaryInput?.let { input ->
            input.setupNumericInput(ClickerConstants.gapMinValues[index], ClickerConstants.gapMaxValues[index], onValueChanged = InputCallback(this, 10))
        }

        // The label is formatted with a decoded pattern and four arguments: the label text, the
        // suggested gap for this unit, the unit name and the random-text string.
        primaryLabel?.text = String.format(
            Locale.getDefault(),
            StringDecoder.decode(
                "V3MNIAglCCURJXM=",
                "sur76lJ8"
            ),
            context.getString(app.action.R.string.timingSingleClick),
            ClickerConstants.gapSuggestedValues[index],
            context.getString(ClickerConstants.unitNameRes[index]),
            context.getString(app.action.R.string.timingRandom)
        )
        primaryLabel?.setTextDirection(View.TEXT_DIRECTION_LTR)

        hintView?.setText(ClickerConstants.unitLabelRes[index])

        if (primaryInput != null && primaryLabel != null) {
            // The label shows only for unit index 0 when the clamped gap is below the suggested
            // value, not the minimum.
            val showLayout = if (index == 0 && primaryInput!!.clampLongValue(ClickerConstants.gapMinValues[index],
                    ClickerConstants.gapMaxValues[index],
                    index
                ) < ClickerConstants.gapSuggestedValues[index]
            ) View.VISIBLE else View.GONE
            primaryLabel?.visibility = showLayout
        }
    }

    fun bindIrrSwipeTiming(updateText: Boolean) {
        // Without irrSwipeConfig nothing is bound.
        val config = irrSwipeConfig ?: return
        val index = clickIndex

        // Limits, label and unit text are set only for a single-step path. A multi-step path still
        // gets its text below.
        if (singleStep) {
            secondaryInput?.let { input ->
                input.setupNumericInput(ClickerConstants.swipeMinValues[index], ClickerConstants.swipeMaxValues[index], onValueChanged = InputCallback(this, 10))
            }

            secondaryLabel?.text = context.getString(
                app.action.R.string.timingMinimumLimit,
                ClickerConstants.swipeMinValues[0].toString()
            )
            secondaryLabel?.setTextDirection(View.TEXT_DIRECTION_LTR)
            // cancelButton receives the unit label for the duration field.
            cancelButton?.setText(ClickerConstants.unitLabelRes[index])

            if (secondaryInput != null && secondaryLabel != null) {
                val showLayout = if (index == 0 && secondaryInput!!.clampLongValue(ClickerConstants.swipeMinValues[index],
                        ClickerConstants.swipeMaxValues[index],
                        index
                    ) < ClickerConstants.swipeMinValues[index]
                ) View.VISIBLE else View.GONE
                secondaryLabel?.visibility = showLayout
            }
        }

        if (updateText) {
            // The stored duration is converted by isdShowType. A null duration gives 350.
            val rawValue = config.irrSwipeDuration?.let {
                AssetReader.toUnit(
                    config.isdShowType,
                    it
                )
            } ?: 350L
            val displayText = rawValue.toString()

            if (secondaryInput != null && secondaryInput!!.isFocused) {
                secondaryInput!!.setText(displayText)
                secondaryInput!!.setSelection(secondaryInput!!.length())
            } else {
                secondaryInput?.setText(displayText)
            }
        }
    }

    /**
     * Without clickConfig nothing is bound, and unlike bindClickTiming no validation runs here.
     */
    fun bindClickRepeatTiming(updateText: Boolean) {
        val config = clickConfig ?: return
        val index = secondaryIndex

        secondaryInput?.let { input ->
            input.setupNumericInput(ClickerConstants.swipeMinValues[index], ClickerConstants.swipeMaxValues[index], onValueChanged = InputCallback(this, 10))
        }

        secondaryLabel?.text = context.getString(
            app.action.R.string.timingMinimumLimit,
            ClickerConstants.swipeMinValues[0].toString()
        )
        secondaryLabel?.setTextDirection(View.TEXT_DIRECTION_LTR)
        // Unit label text follows secondaryIndex.
        cancelButton?.setText(ClickerConstants.unitLabelRes[index])

        if (secondaryInput != null && secondaryLabel != null) {
            // The label shows only for unit index 0 when the clamped duration is below that unit's
            // minimum.
            val showLayout = if (index == 0 && secondaryInput!!.clampLongValue(ClickerConstants.swipeMinValues[index],
                    ClickerConstants.swipeMaxValues[index],
                    index
                ) < ClickerConstants.swipeMinValues[index]
            ) View.VISIBLE else View.GONE
            secondaryLabel?.visibility = showLayout
        }

        if (updateText) {
            // The value comes from swipeDurationOrDefault as is, with no unit conversion here.
            val displayText = config.swipeDurationOrDefault.toString()
            if (secondaryInput != null && secondaryInput!!.isFocused) {
                secondaryInput!!.setText(displayText)
                secondaryInput!!.setSelection(secondaryInput!!.length())
            } else {
                secondaryInput?.setText(displayText)
            }
        }
    }

    /**
     * Enables or dims the duration field and swipeLayout together, using the same half-alpha
     * convention as the confirm button.
     */
    fun setInputsEnabled(enabled: Boolean) {
        secondaryInput?.isEnabled = enabled
        secondaryInput?.alpha = if (enabled) 1.0f else 0.5f
        swipeLayout?.apply {
            isEnabled = enabled
            alpha = if (enabled) 1.0f else 0.5f
        }
    }
}
