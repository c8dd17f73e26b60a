package app.clicker.menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.action.ui.ClickerMode
import app.action.ui.ClickerState
import app.action.ui.DelayDialog
import app.action.ui.DurationDialog
import app.action.ui.MultiModeSettingDialog
import app.callbacks.ClickAction2
import app.callbacks.ConfigStore
import app.callbacks.DefaultsFactory
import app.codec.collectFlow
import app.config.ProviderConfig
import app.engage.ConfigHelper
import app.engage.ControlMenuView
import app.engage.EventLogger
import app.engage.RateUsManager
import app.handlers.DismissCallback
import app.handlers.SaveCallback
import app.lifecycle.BaseDialog
import app.lifecycle.FloatingOverlay
import app.plugin.util.StateFlags
import app.plugin.util.StringDecoder
import app.record.SwipeRecorder
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import app.settings.ClickerState as ControlBarState
import app.util.ExternalPausedLog
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.FullScreenController
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.ModeSwitchGuideView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import timedialog.ConfirmDialog
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ControlMenuTracker
import userconfig.helper.IconSize
import userconfig.helper.OverlayView
import userconfig.helper.ScreenGeometry
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.LinkedList

class ControlMenu(context: Context, @JvmField var scenario: Scenario,
    private val stopper: Item, private val recorder: SwipeRecorder?,
    @JvmField val pager: ControlMenuView?
) : FloatingOverlay(context), OverlayView {
    @SuppressLint("ClickableViewAccessibility")
    private lateinit var rootView: ViewGroup
    private lateinit var menuButtons: List<View>
    private var dialog: ProviderConfig? = null
    @JvmField var isEditing = false

    @JvmField var collapsed = false
    var reversed = false
    @JvmField var listenerRef: WeakReference<Listener>? = null
    private var tooltip: TooltipPopup? = null
    @JvmField var model: ControlMenuModel?
    /** The number of targets, set through the model's count listener (app.callbacks.ImageClickListener kind 2). */
    val levelState = kotlinx.coroutines.flow.MutableStateFlow(0)

    init {
        val model = ControlMenuModel(context, pager, this)
        if (model.menu != null) {
            throw IllegalStateException("Model is already attached to " + model.menu)
        }
        model.menu = this
        lifecycle.addObserver(model)
        this.model = model
    }

    interface Listener {
        fun accept()
    }

    private var resumedAt = 0L
    private var pendingActionTip = false

    private val pausedTint = lazy {
        ContextCompat.getColor(context, R.color.menu_tint_paused)
    }
    private val recordingTint = lazy {
        ContextCompat.getColor(context, R.color.menu_tint_recording)
    }

    private val idleTint = lazy {
        ContextCompat.getColor(context, R.color.menu_tint_idle)
    }

    private val idleIcon = lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_menu_idle)
    }

    @JvmField val pendingActions = LinkedList<ClickerState>()

    @JvmField var currentAction: ClickerState = ClickerState(-1, ClickerMode.NONE)
    private val fullScreenControllerLazy = lazy { FullScreenController(context) }

    private var lastTooManyTip = AppSettings.lastSyncTime

    fun getFullScreenController(): FullScreenController {
        return fullScreenControllerLazy.value
    }

    fun clearActions() {
        model?.stateFlow?.value = FlowHolder(ArrayDeque<ClickerState>())
    }

    fun getActionCount(): Int {
        return model?.actions?.size ?: 0
    }

    fun addAction(action: ClickerState?) {
        action?.let {
            model?.stateFlow?.value?.flow?.addLast(it)
        }
        model?.stateFlow?.let {
            val state = FlowHolder(ArrayDeque<ClickerState>())
            state.flow.addAll(model?.stateFlow?.value?.flow!!)
            it.value = state
        }
    }

    fun requestStart() {
        val state = ControlBarStateHolder.state.value
        if (state == ControlBarState.RECORDING) return
        if (ControlBarStateHolder.isDetecting()) {
            model?.toggleDetection()
        }
        if (ControlMenuTracker.isModelChanged()) {
            try {
                showDialog(ConfirmDialog(context, null, ClickAction2(this, 4)), false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            model?.release()
            stopper.onStop()
        }
    }

    fun showSettingsDialog(realParent: Boolean) {
        if (model != null) {
            val d = ProviderConfig(context, scenario, DefaultsFactory(this, 3), realParent)
            dialog = d
            isEditing = true
            showDialog(d, false)
        }
    }

    fun showOverlay(index: Int, type: ClickerMode?) {
        val potent = ConfigHelper.isKnownModel()
        val v: BaseDialog
        if (potent && scenario.mode == 2) {
            v = MultiModeSettingDialog(context, scenario, model, this, index, type)
        } else if (ConfigHelper.loadAppFlags(context)) {
            v = DurationDialog(context, scenario, SaveCallback(this, 1))
        } else {
            v = DelayDialog(context, scenario, DismissCallback(this, 2))
        }
        if (model != null) {
            showDialog(v, false)
        }
    }

    fun setCurrentAction(index: Int, event: ScenarioEvent?) {
        try {
            val action = event ?: model?.getAction(index)?.buildAction()
            Timber.tag(StringDecoder.decode("", "")).d("curActionIndex $action")
            currentAction = ClickerState(index, ClickerMode.UPDATING, action)
            addAction(currentAction)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun switchScenario(scenario: Scenario, fromStart: Boolean) {
        val state = ControlBarStateHolder.state.value
        if (state == ControlBarState.RECORDING) return
        if (ControlMenuTracker.isModelChanged()) {
            StringDecoder.decode("", "")
            showDialog(ConfirmDialog(context, null, SaveConfirmListener(this, scenario, fromStart)), false)
        } else {
            if (!fromStart) {
                EventLogger.logEventValue(context, StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""))
            }
            if (this.scenario.id != scenario.id) {
                this.scenario = scenario
                updateVisibility3(collapsed)
                model?.showNotification(scenario)
            }
        }
    }

    fun startRecordMode(mode: SwipeRecorder.Mode) {
        pendingActions.clear()
        ConfigStore.source = StringDecoder.decode("", "")
        recorder?.let {
            if (!it.recording) {
                val state = ControlBarStateHolder.state
                ExternalPausedLog.logDebug("updateToRecordState state = " + state.value)
                if (state.value == ControlBarState.IDLE || state.value == ControlBarState.PAUSED) {
                    state.value = ControlBarState.RECORDING
                }
                ExternalPausedLog.logDebug("updateToRecordState end state = " + state.value)
                it.start(mode)
            }
        }
        model?.setTargetsTouchable(false)
    }

    fun commitRecordedAction(needTap: Boolean) {
        val action = currentAction
        val mode = action.opType
        val g = (mode == ClickerMode.WITH_ORIENTATION_UPDATE || mode == ClickerMode.WITH_POSITION_UPDATE || mode == ClickerMode.PATH_UPDATED)
        if (g) {
            if (needTap && mode == ClickerMode.WITH_ORIENTATION_UPDATE || mode == ClickerMode.WITH_POSITION_UPDATE) addAction(
                action
            )
            var pos = currentAction.index
            if (currentAction.opType == ClickerMode.WITH_ORIENTATION_UPDATE && !needTap) {
                pos = maxOf(pos - 1, 0)
            }
            showOverlay(pos, currentAction.opType)
        }
        rootView.post(MenuDismissTask(g, this))
    }

    fun stopRecording() {
        val model = model
        if (model != null) {
            val k = model.detector
            if (k != null) {
                if (ControlBarStateHolder.isDetecting()) {
                    model.setTargetsTouchable(true)
                    StringDecoder.decode("", "")
                    model.detectionJob?.cancel()
                    model.detectionJob = null
                    k.stopDetection(model.context)
                    val n = model.actions
                    ControlBarStateHolder.update(true, n.isEmpty())
                }
            }
        }
    }

    override fun onPageChanged(i: Int) {
        if (isEditing) {
            val d = dialog
            if (i == 2 && d != null) {
                val dialogView = d.dialog
                if (dialogView != null && dialogView.isShowing) {
                    d.requireBinding()
                    d.dialog?.findViewById<NestedScrollView>(R.id.scroll_view)?.let { view ->
                        view.post { view.fullScroll(View.FOCUS_DOWN) }
                    }
                }
            }
        }
    }

    fun updateVisibility3(combinedToggle: Boolean) {
        val reverseDrawableRes = if (reversed) R.drawable.ic_reverse_on else R.drawable.ic_reverse_off
        val type = scenario.mode
        var bottomBarVisible = true
        var addActionButton: Int
        var addDefaultButton: Int
        var removeButton: Int
        var recordButton: Int
        if (type != 1) {
            addActionButton = if (type != 2) View.GONE else View.VISIBLE
            addDefaultButton = addActionButton
            removeButton = addActionButton
            recordButton = addActionButton
        } else {
            addActionButton = View.GONE
            addDefaultButton = View.GONE
            removeButton = View.GONE
            recordButton = View.GONE
            bottomBarVisible = false
        }
        val collapseDrawableRes: Int
        val settingsButton: Int
        val optionsButton: Int
        val reverseButton: Int
        if (combinedToggle) {
            collapseDrawableRes = R.drawable.ic_menu_expand
            addActionButton = View.GONE
            addDefaultButton = View.GONE
            removeButton = View.GONE
            recordButton = View.GONE
            settingsButton = View.GONE
            optionsButton = View.GONE
            bottomBarVisible = false
            reverseButton = if (ConfigHelper.isTypeHEnabled(context)) View.GONE else View.VISIBLE
        } else {
            collapseDrawableRes = R.drawable.ic_menu_collapse
            settingsButton = View.VISIBLE
            optionsButton = View.VISIBLE
            reverseButton = View.VISIBLE
        }
        if (!ConfigHelper.isKnownModel()) recordButton = View.GONE
        rootView.findViewById<View>(R.id.btn_add_click)?.visibility = addActionButton
        rootView.findViewById<View>(R.id.btn_add_default)?.visibility = addDefaultButton
        rootView.findViewById<View>(R.id.btn_remove)?.visibility = removeButton
        rootView.findViewById<View>(R.id.btn_record)?.visibility = recordButton
        rootView.findViewById<ImageView>(R.id.btn_collapse)?.setImageResource(collapseDrawableRes)
        rootView.findViewById<ImageView>(R.id.btn_reverse)?.setImageResource(reverseDrawableRes)
        rootView.findViewById<View>(R.id.btn_settings)?.visibility = settingsButton
        rootView.findViewById<View>(R.id.btn_options)?.visibility = optionsButton
        rootView.findViewById<View>(R.id.btn_reverse)?.visibility = reverseButton
        rootView.findViewById<View>(R.id.menu_bottom_bar)?.visibility =
            if (bottomBarVisible) View.VISIBLE else View.GONE
    }

    fun updateButtonAlpha(running: Boolean) {
        for (v in menuButtons) {
            if (v.id == R.id.btn_remove) {
                if (running && ControlBarStateHolder.hasActions()) {
                    v.alpha = 1f
                    v.isEnabled = true
                } else {
                    v.alpha = dimAlpha
                    v.isEnabled = false
                }
            } else if (v.id != R.id.btn_play) {
                if (running) {
                    v.alpha = 1f
                    v.isEnabled = true
                } else {
                    v.alpha = dimAlpha
                    v.isEnabled = false
                }
            }
        }
    }

    override fun onItemClicked(id: Int) {
        StringDecoder.decode("", "")
        if (model?.isRunning == true) return
        if (id == R.id.btn_play) {
            ControlMenuTracker.lastKnownPosA = 0
            requestStart()
        } else if (id == R.id.btn_detect) {
            val s1 = StringDecoder.decode("", "")
            // each detection event is logged once
            if (!EventLogger.getLoggedIds().contains(s1) && EventLogger.enabled) {
                EventLogger.getLoggedIds().add(s1)
                EventLogger.logEvent(context, s1)
            }
            model?.toggleDetection()
            return
        } else if (ControlBarStateHolder.isDetecting()) {
            return
        } else if (id == R.id.btn_add_click) {
            ConfigStore.source = StringDecoder.decode("", "")
            model?.addClickActionGetTime()
            pager?.accept()
        } else if (id == R.id.btn_add_default) {
            ConfigStore.source = StringDecoder.decode("", "")
            model?.addDefaultAction()
            pager?.accept()
        } else if (id == R.id.btn_remove) {
            model?.let {
                it.removeLastAction()
            }
            pager?.accept()
        } else if (id == R.id.btn_settings) {
            showSettingsDialog(false)
        } else if (id == R.id.btn_options) {
            showOverlay(0, null)
        } else if (id == R.id.btn_record) {
            startRecordMode(SwipeRecorder.Mode.SWIPE)
        } else if (id == R.id.btn_reverse) {
            reversed = !reversed
            updateVisibility3(collapsed)
            val enabled = reversed
            model?.let {
                it.clickingEnabled = enabled
                val n = it.actions
                it.selectedIndex = if (enabled) n.size - 1 else -1
                val detach = !it.clickingEnabled
                for (target in n) target.setVisibility2(detach)
            }
        } else if (id == R.id.btn_collapse) {
            collapsed = !collapsed
            updateVisibility3(collapsed)
        }
    }

    override fun onOrientationApplied(orientation: Int) {
        updateVisibility3(collapsed)
    }

    fun setPanelVisible(visible: Boolean) {
        this.visible = visible
        attachedView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!ConfigHelper.isTypeHEnabled(context)) {
            tooltip?.let {
                it.contentView.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater): ViewGroup {
        rootView = inflater.inflate(R.layout.layout_control_menu, null) as ViewGroup
        val recordButton = rootView.findViewById<View>(R.id.btn_record)
        val addClickButton = rootView.findViewById<View>(R.id.btn_add_click)
        val addDefaultButton = rootView.findViewById<View>(R.id.btn_add_default)
        val removeButton = rootView.findViewById<View>(R.id.btn_remove)
        val settingsButton = rootView.findViewById<View>(R.id.btn_settings)
        val optionsButton = rootView.findViewById<View>(R.id.btn_options)
        val reverseButton = rootView.findViewById<View>(R.id.btn_reverse)
        val collapseButton = rootView.findViewById<View>(R.id.btn_collapse)
        menuButtons = listOf(addClickButton, addDefaultButton, removeButton, settingsButton,
            optionsButton, recordButton, reverseButton, collapseButton)
        ScreenGeometry.updateTimeCheck(scenario.updateTime)
        updateVisibility3(collapsed)

        recorder?.let {
            it.owner = this
        }

        // show the mode switch guide once, anchored at the record button
        if (recordButton.visibility == View.VISIBLE && !AppSettings.isShowHints) {
            lifecycleScope.launch {
                model?.isRunning = true
                delay(600)
                if (recordButton.isAttachedToWindow) {
                    AppSettings.isShowHints = true
                    val guide = ModeSwitchGuideView(context)
                    guide.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view: View) {
                        }

                        override fun onViewDetachedFromWindow(view: View) {
                            // Restore detection targets after guide dismisses
                            model?.actions?.forEach { t -> t.setVisibility2(true) }
                        }
                    })
                    val loc = guide.anchorLocation
                    recordButton.getLocationOnScreen(loc)
                    val container = guide.binding.root
                    val lp = container.layoutParams as ViewGroup.MarginLayoutParams
                    lp.topMargin = loc[1]
                    lp.leftMargin = loc[0]
                    container.layoutParams = lp
                    guide.show()
                }
                delay(100)
                model?.isRunning = false
            }
        }
        return rootView
    }

    override fun updateIconSize(count: Int) {
        model?.let {
            for (t in it.actions) {
                t.setPointSize(count)
            }
        }
    }

    override fun setScale(scale: Float) {
        val lp = layoutParams
        lp.width = (this.scale * scale).toInt()
        attachedView?.let {
            try {
                if (it.isAttachedToWindow) windowManager.updateViewLayout(it, lp)
                applyScale(scale)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun refreshLayout() {
        val model = model
        if (model != null) {
            for (t in model.actions) t.applyActionPosition()
        }
        recorder?.let {
            it.stop()
        }
        getFullScreenController().dismiss()
    }

    override fun getChildViews(): ArrayList<View> {
            val views = arrayListOf<View>(
                rootView.findViewById(R.id.btn_detect),
                rootView.findViewById(R.id.btn_play)
            )
            views.addAll(menuButtons)
            return views
        }

    override fun init() {
        super.init()
        resumedAt = System.currentTimeMillis()
        model?.windowManager = windowManager
        model?.loadScenario(scenario)

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ControlBarStateHolder.state.collect { state ->
                        when (state) {
                            ControlBarState.IDLE -> {
                                val readyIcon = idleIcon.value
                                if (readyIcon != null) {
                                    readyIcon.setTint(idleTint.value)
                                    setButtonIcon(readyIcon, true)
                                }
                                updateButtonAlpha(true)
                            }
                            ControlBarState.PAUSED -> {
                                val pauseIcon = idleIcon.value
                                if (pauseIcon != null) {
                                    pauseIcon.setTint(pausedTint.value)
                                    setButtonIcon(pauseIcon, true)
                                }
                                updateButtonAlpha(true)
                            }
                            ControlBarState.RUNNING, ControlBarState.WAITING -> {
                                val runIcon = ContextCompat.getDrawable(context, R.drawable.ic_menu_playing)
                                if (runIcon != null) {
                                    runIcon.setTint(recordingTint.value)
                                    setButtonIcon(runIcon, true)
                                }
                                updateButtonAlpha(false)
                            }
                            else -> {
                            }
                        }
                        if (state != ControlBarState.RECORDING && pendingActionTip) {
                            pendingActionTip = false
                            showTooManyActionTip(System.currentTimeMillis())
                        }
                    }
                }
            }
        }

        // hides or shows the menu as the control bar state changes
        lifecycleScope.launch {
            this@ControlMenu.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ControlBarStateHolder.state.collectLatest { state ->
                    if (StringDecoder.decode("", "").contains(ConfigHelper.groupName, false)
                        && AppSettings.autoHideEnabled()
                        && (state == ControlBarState.RUNNING || state == ControlBarState.WAITING)
                    ) {
                        setPanelVisible(false)
                        return@collectLatest
                    }
                    if (ConfigHelper.isKnownModel() && state == ControlBarState.RECORDING) {
                        setPanelVisible(false)
                        return@collectLatest
                    }
                    if (state != ControlBarState.CLOSED) {
                        setPanelVisible(true)
                    }
                }
            }
        }

        pager?.let { pager ->
            model?.let { model ->
                this@ControlMenu.collectFlow(
                    model.actionsFlow
                ) { actions ->
                    pager.targets = actions
                    pager.pageCount = actions.size / 10 + if (actions.size % 10 == 0) 0 else 1
                    val update = Pair(pager.currentPage, pager.pageCount)
                    pager.pageState.value = update
                    val size = actions.size
                    checkActionLimit(this@ControlMenu, size, ControlMenuView.adThemeEnabled)
                }
            }
        }

        collectFlow(AppSettings.getThemeOption()) { value: Boolean ->
            checkActionLimit(this@ControlMenu, getActionCount(), value)
        }
        lifecycleScope.launch {
            if (ConfigHelper.isTypeHEnabled(context)) {
                this@ControlMenu.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ControlBarStateHolder.state
                        .map { StateFlags.isActive(it) }
                        .distinctUntilChanged()
                        .collectLatest { active ->
                            if (tooltip == null) {
                                updateVisibility3(if (active) true else collapsed)
                            }
                        }
                }
            }
        }
        ControlMenuTracker.menuState = this
    }

    override fun attach() {
        super.attach()
        IconSize.sizeListener = WeakReference(this)
        getFullScreenController().show()
    }

    override fun detach() {
        super.detach()
        getFullScreenController().dismiss()
        ControlMenuTracker.menuState = null
        model?.release()
        model = null
        val lastPos = ControlMenuTracker.lastKnownPosA
        if (lastPos == 1) {
            RateUsManager.maybeShowRateUs(0, context)
        } else if (lastPos == 0) {
            if (RateUsManager.shouldShowRateUs(context, true, true, 3)) {
                val intent = Intent(context, MainActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                intent.run {
                    putExtra(StringDecoder.decode("", ""), true)
                    context.startActivity(this)
                }
            }
        }
        ControlMenuTracker.lastKnownPosA = -1
        val elapsed = System.currentTimeMillis() - resumedAt
        EventLogger.logEventParams(context, StringDecoder.decode("", ""), EventLogger.join(
            "runtime_" + formatElapsed(elapsed),
            ConfigHelper.getDeviceType(context),
            if (!scenario.name.isNullOrBlank()) StringDecoder.decode("", "")
            else StringDecoder.decode("", ""),
        ))
        EventLogger.logEventParams(
            context,
            StringDecoder.decode("", ""),
            EventLogger.join(
                "runtime_" + formatElapsed(elapsed),
                ConfigHelper.getConfigName(context))
        )

    }

    fun showTooManyActionTip(today: Long) {
        lastTooManyTip = today
        AppSettings.lastSyncTime = today
        lifecycleScope.launch {
            delay(100)
            showTooManyTip(R.drawable.bulb, context.getString(R.string.edit_des))
        }
    }

    /** Shows the tip [text] with [icon] beside the menu until it is tapped. */
    fun showTooManyTip(icon: Int, text: String) {
        val anchor = attachedView ?: return
        tooltip?.dismiss()
        val popup = TooltipPopup(context, icon, text)
        popup.setOnDismissListener { tooltip = null }
        tooltip = popup
        popup.show(anchor)
    }

    companion object {
        private fun formatElapsed(e: Long): String {
            val t = e / 1000
            return when {
                t < 10L -> StringDecoder.decode("", "")
                t < 60L -> StringDecoder.decode("", "")
                t < 300L -> StringDecoder.decode("", "")
                t < 600L -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
        }

        fun checkActionLimit(controlMenu: ControlMenu, count: Int, adThemeEnabled: Boolean) {
            val today = System.currentTimeMillis()
            if (!adThemeEnabled && count >= 90) {
                val oldSyncTime = controlMenu.lastTooManyTip
                val negate = if (oldSyncTime > today) 1 else 0
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = oldSyncTime
                val calendar2 = Calendar.getInstance()
                calendar2.timeInMillis = today
                if (calendar.after(calendar2)) {
                    val temCal = calendar.clone() as Calendar
                    calendar.timeInMillis = calendar2.timeInMillis
                    calendar2.timeInMillis = temCal.timeInMillis
                }
                // number of days between the last tip and now
                val int = if (calendar[1] == calendar2[1]) {
                    if (negate == 0) {
                        calendar2[6] - calendar[6]
                    } else {
                        -(calendar2[6] - calendar[6])
                    }
                } else {
                    var total = 0
                    total += calendar.getActualMaximum(6) - calendar[6]
                    for (i in calendar[1] + 1 until calendar2[1]) {
                        val tem = Calendar.getInstance()
                        tem[1] = i
                        total += tem.getActualMaximum(6)
                    }
                    total += calendar2[6]
                    if (negate != 0) {
                        -total
                    } else {
                        total
                    }
                }
                if (int != 0) {
                    if (ControlBarStateHolder.state.value == ControlBarState.RECORDING) {
                        controlMenu.pendingActionTip = true
                    } else {
                        controlMenu.showTooManyActionTip(today)
                    }
                }
            }
        }
    }
}
