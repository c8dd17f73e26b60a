/*
 * Edits the settings of a click session: the gap between actions, the swipe duration, the cycle
 * mode with its repetition count or duration, the anti switch, and two scale sliders. A
 * SettingsData is read from SettingsCache into a mutable field. The switches and rows change it in
 * place, and it is written back whole each time one of the four edit fields loses focus, after
 * clamping. A collector on SessionManager.sessionState swaps a summary cover, a menu overlay and
 * the cycle views as the session state changes. A "sync_data_completed" event reloads everything
 * from the caches, and the slider scales go to AppSettings and PointViewState.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.setting

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.property.viewBindingFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import autoclicker.clicker.autoclickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.data.SessionState
import autoclicker.clicker.clickerapp.autoclickerforgames.databinding.FragSettingBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText
import autoclicker.clickerapp.framework.util.KeyboardUtils
import autoclicker.clickerapp.framework.util.LogUtils
import app.base.BaseFragment
import clicks.ViewClicks
import config.AppSettings
import config.PointViewState
import config.SessionManager
import config.SettingsCache
import kotlinx.coroutines.launch
import model.SettingsData
import popup.AntiHelpMenu
import setting.BaseBinding
import text.MaskFormatter
import utils.EditTextUtils

/**
 * The fragment is its own focus listener for the four edit fields, so losing focus is the only
 * path that saves settings.
 */
class SettingFrag : BaseFragment<BaseBinding>(), View.OnFocusChangeListener {
    private val binding by viewBindingFragment(FragSettingBinding::bind)

    /**
     * Loaded once at construction and replaced only in onEvent; every listener mutates this same
     * instance, and nothing here is written to SettingsCache until onFocusChange runs.
     */
    private var settings: SettingsData = loadSettings()

    /**
     * Alpha for cycle rows that are not the selected type; the selected row gets enabledAlpha.
     */
    private val disabledAlpha = 0.5f

    private val enabledAlpha = 1f

    /**
     * Lazy because the binding only exists once the view is created. Its remembered visibility is
     * the flag the session collector checks to tell whether the summary cover is showing: VISIBLE
     * means the cover is hidden.
     */
    private val circleViews by lazy {
        VisibilityGroup(
            binding.viewTop1, binding.tvCircleTitle, binding.viewCycles
        )
    }

    /**
     * Tint for the play icon in the menu preview; lazy because it needs mActivity.
     */
    private val playColor by lazy { ContextCompat.getColor(mActivity, R.color.btn_ready_color) }

    companion object


    private fun loadSettings(): SettingsData {
        return SettingsCache.get()
    }

    override fun getLayoutId() = R.layout.frag_setting
    override fun getBindingClass() = BaseBinding::class.java
    /**
     * Fills the edit fields from settings and sets their allowed ranges before the cycle rows are
     * synced with updateCycleUi.
     */
    override fun initData() {
        binding.editGap.setText(settings.gapBetweenAct.toString())
        EditTextUtils.setRange(binding.editGap, 40L, 99999999L)

        EditTextUtils.setOnFocusOut(binding.editGap) {}
        EditTextUtils.setOnFocusOut(binding.editSwipeDuration) {}
        EditTextUtils.setOnFocusOut(binding.inVC.editCycleDuration) {}
        binding.editSwipeDuration.setText(settings.swipeDuration.toString())
        EditTextUtils.setRange(binding.editSwipeDuration, 300L, 60000L)

        EditTextUtils.setRange(binding.inVC.editCycleReps, 1L, 999999999L)
        binding.inVC.editCycleReps.setText(settings.cycleReps.toString())
        // The duration is shown through MaskFormatter, and onFocusChange reads it back with
        // EditTextUtils.readMasked.
        binding.inVC.editCycleDuration.setMaskedText(MaskFormatter.format(settings.cycleDuration))
        updateCycleUi()

        // Collection runs only while the view is at least STARTED; repeatOnLifecycle cancels it
        // below that and starts a new collection when the view is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionManager.sessionState.collect { state ->
                    when (state) {
                        SessionState.EXECUTING -> {
                            // The visibility check makes repeated EXECUTING values a no-op, so the
                            // click handler is registered once per appearance of the menu.
                            if (binding.invMenu.visibility != View.VISIBLE) {
                                binding.invMenu.visibility = View.VISIBLE
                                ViewClicks.click(binding.invMenu, callback = {
                                })
                                // While executing, the cover is dropped and the cycle views are
                                // shown at once, without the fade used for OFF.
                                binding.viewDisableTop.root.visibility = View.GONE
                                circleViews.visibility = View.VISIBLE
                            }
                        }

                        else -> {
                            if (binding.invMenu.visibility == View.VISIBLE) {
                                binding.invMenu.visibility = View.GONE
                            }
                            // On OFF, the fade runs only when the cycle views are hidden, which
                            // means the cover was put up by a state other than EXECUTING and OFF.
                            if (state == SessionState.OFF) {
                                if (circleViews.visibility != View.VISIBLE) {
                                    // Fades the cover's alpha from 1 to 0 over 200 ms, and the end
                                    // listener sets it to GONE. Its alpha stays 0 afterwards until
                                    // onHiddenChanged sets it back to 1.
                                    val animator = ObjectAnimator.ofFloat(
                                        binding.viewDisableTop.root,
                                        "alpha",
                                        1f,
                                        0f
                                    ).apply {
                                        duration = 200
                                        repeatCount = 0
                                        addListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                binding.viewDisableTop.root.visibility =
                                                    View.GONE
                                            }
                                        })
                                        addUpdateListener { animator ->
                                            val value = animator.animatedValue as Float
                                            binding.viewDisableTop.root.alpha = value
                                        }
                                    }
                                    animator.start()
                                    // Set right away, so the cycle views appear while the cover is
                                    // still fading out.
                                    circleViews.visibility = View.VISIBLE
                                }
                            } else {
                                // For any other state, the cover is filled and shown once, while
                                // the cycle views are visible. A gap of 100 shows as "100"
                                // followed by the unit_ms string.
                                if (circleViews.visibility == View.VISIBLE) {
                                    binding.viewDisableTop.tvValue1.text =
                                        "${settings.gapBetweenAct}${getString(R.string.unit_ms)}"
                                    binding.viewDisableTop.tvValue2.text =
                                        "${settings.swipeDuration}${getString(R.string.unit_ms)}"
                                    // Cycle types 0, 1 and 2 map to the infinitely, duration and
                                    // cycle labels, and any other value shows "unknown".
                                    binding.viewDisableTop.tvValue3.text =
                                        when (settings.cycleType) {
                                            0 -> mActivity.getString(
                                                R.string.infinitely
                                            )

                                            1 -> mActivity.getString(R.string.duration)
                                            2 -> mActivity.getString(R.string.cycle)
                                            else -> "unknown"
                                        }
                                    ViewClicks.click(binding.viewDisableTop.btnStopId, callback = {
                                    })
                                    binding.viewDisableTop.root.visibility = View.VISIBLE
                                    circleViews.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the static hints and wires every control. The slider listeners are attached only after
     * their initial progress is set, so those first assignments do not reach the callbacks.
     */
    override fun initListeners() {
        binding.tvGapTips.text = "≥40"
        binding.tvGapTips.textDirection = View.TEXT_DIRECTION_LTR
        binding.tvSwipeDurationTips.text = "300~60000"
        // The singular label is used for 0 or 1 repetitions and the plural from 2 up. The format
        // argument is empty, so only the unit word is shown.
        binding.inVC.tvReps.text =
            if (settings.cycleReps < 2) getString(R.string.x_rep, "") else getString(
                R.string.x_reps, ""
            )

        // Only settings.isCycle changes here, and updateCycleUi then shows or hides the three
        // cycle rows.
        binding.inVC.switchCycle.setOnCheckedChangeListener { _, isChecked ->
            settings.isCycle = isChecked
            updateCycleUi()
        }
        // The three rows select cycle types 0, 1 and 2. Tapping the row that is already selected
        // does nothing.
        ViewClicks.click(binding.inVC.viewCycleItem1, callback = {
            if (settings.cycleType != 0) {
                settings.cycleType = 0
                updateCycleUi()
            }
        })
        ViewClicks.click(binding.inVC.viewCycleItem2, callback = {
            if (settings.cycleType != 1) {
                settings.cycleType = 1
                updateCycleUi()
            }
        })
        ViewClicks.click(binding.inVC.viewCycleItem3, callback = {
            if (settings.cycleType != 2) {
                settings.cycleType = 2
                updateCycleUi()
            }
        })
        binding.clickPoint.setMode("N", false)
        binding.switchAnti.isChecked = AppSettings.antiEnabled
        binding.switchAnti.setOnCheckedChangeListener { _, isChecked ->
            AppSettings.antiEnabled = isChecked
        }
        // The slider position is (scale - 0.7) / 0.005, cut toward zero. A scale of 0.7 gives 0
        // and 1.2 gives about 100, so each step is 0.005 of scale.
        binding.seekBarAp.progress = ((AppSettings.pointScale - 0.7f) / 0.005f).toInt()
        binding.seekBarAp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Returns a scale, not a progress: 0.7 + progress * 0.005. When seekBar is null it
            // uses the step of the stored pointScale instead.
            private fun getProgress(seekBar: SeekBar?): Float {
                val progress = 0.7f +
                        (seekBar?.progress
                            ?: ((AppSettings.pointScale - 0.7f) / 0.005f).toInt()) * 0.005f
                return progress
            }

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user resize the point live. Setting the progress from code, as
                // onEvent does, is ignored here.
                if (!fromUser) return
                val scale = progress * 0.005f + 0.7f
                // The size in pixels is the point_view_size dimension times the scale, cut to an
                // Int. A 48 px dimension at scale 1.2 gives 57.6, stored as 57.
                PointViewState.size = (mActivity.resources.getDimensionPixelSize(
                    R.dimen.point_view_size
                ) * scale).toInt()
                AppSettings.pointScale = scale
                // During a drag only the local preview is resized; PointViewState.callback is told
                // only on release.
                binding.clickPoint.setSize(PointViewState.size)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // On release the final progress is turned into a scale again and the size is passed to
            // the callback, if one is set.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val scale = getProgress(seekBar)
                PointViewState.size = (mActivity.resources.getDimensionPixelSize(
                    R.dimen.point_view_size
                ) * scale).toInt()
                AppSettings.pointScale = scale
                PointViewState.callback?.onSizeChanged(PointViewState.size)
            }
        })//滑动条拖动监听器

        // The menu scale slider uses the same 0.7 + progress * 0.005 mapping, and the preview menu
        // is scaled to the stored value before the listener is attached.
        binding.seekBarCp.progress = ((AppSettings.uiScale - 0.7f) / 0.005f).toInt()
        binding.viewMenu.apply {
            scaleX = AppSettings.uiScale
            scaleY = AppSettings.uiScale
        }
        binding.seekBarCp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private fun getProgress(seekBar: SeekBar?): Float {
                val progress = 0.7f +
                        (seekBar?.progress
                            ?: ((AppSettings.uiScale - 0.7f) / 0.005f).toInt()) * 0.005f
                return progress
            }

            // This slider has no fromUser check, so any change of progress made from code also
            // rewrites AppSettings.uiScale and rescales the preview.
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                val scale = progress * 0.005f + 0.7f
                AppSettings.uiScale = scale
                binding.viewMenu.apply {
                    scaleX = scale
                    scaleY = scale
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // On release the scale is passed to PointViewState.callback through onScaleChanged;
            // the preview was already updated while dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val scale = getProgress(seekBar)
                AppSettings.uiScale = scale
                PointViewState.callback?.onScaleChanged(scale)
            }
        })//滑动条拖动监听器

        ViewClicks.click(binding.ivAntiHelp, callback = {
            AntiHelpMenu(mActivity).showAsDropDown(it)
        })
        // Tints the preview's play button with playColor; a null drawable leaves the button as it
        // is.
        val playDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_icon_general_play)
        if (playDrawable != null) {
            playDrawable.setTint(playColor)
            binding.viewMenu.findViewById<AppCompatImageView>(R.id.btn_play)
                .setImageDrawable(playDrawable)
        }
        // Saving depends on these four registrations: each field commits its value in
        // onFocusChange when it loses focus.
        binding.editGap.onFocusChangeListener = this
        binding.editSwipeDuration.onFocusChangeListener = this
        binding.inVC.editCycleReps.onFocusChangeListener = this
        binding.inVC.editCycleDuration.onFocusChangeListener = this
        // A tap on the background hides the soft keyboard.
        binding.contentView.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
        }
        binding.seekBarCp.setOnClickListener {}
        // When the masked duration field reports done, the keyboard is hidden.
        binding.inVC.editCycleDuration.setInputCallBack(object : MaskedEditText.InputCallBack {
            override fun done(view: View) {
                KeyboardUtils.hideKeyboard(requireActivity())
            }
        })
    }

    /**
     * Syncs the switch and rows with settings. All check marks are hidden first, then the selected
     * type gets its mark and full alpha. Type 0 enables neither editor, type 1 only the duration
     * and type 2 only the repetitions. Any other type leaves every mark hidden and the alphas
     * unchanged.
     */
    private fun updateCycleUi() {
        binding.inVC.switchCycle.isChecked = settings.isCycle
        binding.inVC.ivCycleCheck1.visibility = View.INVISIBLE
        binding.inVC.ivCycleCheck2.visibility = View.INVISIBLE
        binding.inVC.ivCycleCheck3.visibility = View.INVISIBLE
        when (settings.cycleType) {
            0 -> {
                binding.inVC.ivCycleCheck1.visibility = View.VISIBLE
                binding.inVC.viewCycleItem1.alpha = enabledAlpha
                binding.inVC.viewCycleItem2.alpha = disabledAlpha
                binding.inVC.viewCycleItem3.alpha = disabledAlpha
                binding.inVC.editCycleDuration.setEditEnable(false)
                binding.inVC.editCycleReps.setEditEnable(false)
            }

            1 -> {
                binding.inVC.ivCycleCheck2.visibility = View.VISIBLE
                binding.inVC.viewCycleItem1.alpha = disabledAlpha
                binding.inVC.viewCycleItem2.alpha = enabledAlpha
                binding.inVC.viewCycleItem3.alpha = disabledAlpha
                binding.inVC.editCycleDuration.setEditEnable(true)
                binding.inVC.editCycleReps.setEditEnable(false)
            }

            2 -> {
                binding.inVC.ivCycleCheck3.visibility = View.VISIBLE
                binding.inVC.viewCycleItem1.alpha = disabledAlpha
                binding.inVC.viewCycleItem2.alpha = disabledAlpha
                binding.inVC.viewCycleItem3.alpha = enabledAlpha
                binding.inVC.editCycleReps.isEnabled = true
                binding.inVC.editCycleDuration.setEditEnable(false)
                binding.inVC.editCycleReps.setEditEnable(true)
            }
        }

        // The row visibilities are written only when they do not match isCycle, with the first row
        // checked for all three.
        if (settings.isCycle && binding.inVC.viewCycleItem1.visibility != View.VISIBLE ||
            !settings.isCycle && binding.inVC.viewCycleItem1.visibility != View.GONE
        ) {
            binding.inVC.viewCycleItem1.visibility =
                if (settings.isCycle) View.VISIBLE else View.GONE
            binding.inVC.viewCycleItem2.visibility =
                if (settings.isCycle) View.VISIBLE else View.GONE
            binding.inVC.viewCycleItem3.visibility =
                if (settings.isCycle) View.VISIBLE else View.GONE
        }
    }

    /**
     * After a sync, settings are reloaded and every field, label, slider and switch is refreshed
     * from SettingsCache and AppSettings.
     */
    override fun onEvent(event: String, vararg args: Any?) {
        if (event == "sync_data_completed") {
            if (LogUtils.isDebug) {
                Log.i("ac_fuc", "SYNC_DATA_COMPLETED")
            }
            settings = loadSettings()
            binding.editGap.setText(settings.gapBetweenAct.toString())
            binding.editSwipeDuration.setText(settings.swipeDuration.toString())
            binding.inVC.editCycleReps.setText(settings.cycleReps.toString())
            binding.inVC.tvReps.text =
                if (settings.cycleReps < 2) getString(R.string.x_rep, "") else getString(
                    R.string.x_reps, ""
                )
            binding.inVC.editCycleDuration.setMaskedText(MaskFormatter.format(settings.cycleDuration))
            updateCycleUi()
            // The point scale goes through the slider step and back, so it is rounded down to a
            // multiple of 0.005. A stored 1.003 gives progress 60, and it is saved back as 1.0.
            binding.seekBarAp.progress = ((AppSettings.pointScale - 0.7f) / 0.005f).toInt()
            PointViewState.size = (mActivity.resources.getDimensionPixelSize(
                R.dimen.point_view_size
            ) * (0.7f + binding.seekBarAp.progress * 0.005f)).toInt()
            AppSettings.pointScale = 0.7f + binding.seekBarAp.progress * 0.005f
            // Both the callback and the local preview get the new size; the seekBarAp listener
            // ignores this change because it did not come from the user.
            PointViewState.callback?.onSizeChanged(PointViewState.size)
            binding.clickPoint.setSize(PointViewState.size)

            // When the value differs, setting this progress runs seekBarCp's listener, which
            // rewrites uiScale to the stepped value before the lines below read it.
            binding.seekBarCp.progress = ((AppSettings.uiScale - 0.7f) / 0.005f).toInt()
            binding.viewMenu.apply {
                scaleX = AppSettings.uiScale
                scaleY = AppSettings.uiScale
            }
            binding.switchAnti.isChecked = AppSettings.antiEnabled
        }
    }

    /**
     * Only the sync event is observed, and it is the only one onEvent handles.
     */
    override fun getObservedEvents(): Array<String> = arrayOf(
        "sync_data_completed"
    )

    /**
     * On show, the cover's alpha is reset to 1, because a finished fade leaves it at 0 and showing
     * it again only changes its visibility. It also logs "settings_show". On both hide and show,
     * any keyboard global layout listener is removed from the content view and cleared.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.viewDisableTop.root.alpha = 1f
            Analytics.logEvent(mActivity, "settings_show", "")
        }
        val window = mActivity.window
        val content = window.findViewById<View>(android.R.id.content)
        content?.let {
            KeyboardUtils.listener?.let {
                content.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
            KeyboardUtils.listener = null
        }
    }

    /**
     * Gaining focus is ignored. On losing focus, only the field that lost it is read back, with
     * 40, 300 or 1 passed as the fallback, and a new repetition count also updates the singular or
     * plural label.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if ((hasFocus))
            return
        if (binding.editGap == view) {
            settings.gapBetweenAct = EditTextUtils.readLong(binding.editGap, 40L)
        } else if (binding.editSwipeDuration == view) {
            settings.swipeDuration =
                EditTextUtils.readLong(binding.editSwipeDuration, 300L)
        } else if (binding.inVC.editCycleDuration == view) {
            settings.cycleDuration = EditTextUtils.readMasked(binding.inVC.editCycleDuration)
        } else if (binding.inVC.editCycleReps == view) {
            settings.cycleReps = EditTextUtils.readInt(binding.inVC.editCycleReps, 1)
            binding.inVC.tvReps.text =
                if (settings.cycleReps < 2) getString(R.string.x_rep, "") else getString(
                    R.string.x_reps, ""
                )
        }
        // Clamps every value, not just the edited one: gap to 40 through 60000 and swipe duration
        // to 300 through 60000, so 25 becomes 40 and 70000 becomes 60000. A cycle duration of 0
        // becomes 60000.
        settings.apply {
            if (gapBetweenAct < 40)
                gapBetweenAct = 40
            if (gapBetweenAct > 60000)
                gapBetweenAct = 60000
            if (swipeDuration < 300)
                swipeDuration = 300
            if (swipeDuration > 60000)
                swipeDuration = 60000
            if (cycleDuration == 0L)
                cycleDuration = 60000
            // A repetition count of zero is replaced by 1 before saving.
            if (cycleReps == 0)
                cycleReps = 1
        }
        // The whole settings object is saved, including any switch or cycle type changes made
        // since the last save.
        SettingsCache.save(settings)
    }


    // Shows or hides a set of views together and remembers the last visibility applied
    class VisibilityGroup(vararg val views: View) {
        /**
         * Starts as VISIBLE without touching the views, and it is never read back from them, so it
         * reflects only values set through this setter.
         */
        var visibility: Int = View.VISIBLE
            set(value) {
                views.forEach { it.visibility = value }
                field = value
            }
    }
}
