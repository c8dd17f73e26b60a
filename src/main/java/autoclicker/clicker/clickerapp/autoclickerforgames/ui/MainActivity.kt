package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import accessibility.AccessibilityChecker
import app.action.ClickListener
import actions.OverlayPermissionAction
import actions.PermissionRequestAction
import actions.ServiceEnabledCheck
import adconfig.AdConfig
import ads.AdSetup
import app.ads4.ActivityAdManager
import app.ads2.NativeAdListener
import app.ads2.NativeAdManager
import app.ui.actions.UiCallback
import interstitial.AdDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewbinding.ViewBindings
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiSelectionGuideView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import app.permission.PermissionManager
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.bottomnav.BottomNavBar
import base.BaseActivity
import billing.PurchaseManager
import callbacks.BackClickAction
import callbacks.DefaultFlags
import app.callbacks.DefaultsFactory
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag
import clicks.ViewClickAction
import com.airbnb.lottie.LottieAnimationView
import userconfig.helper.AppSettings
import userconfig.helper.ClickPrefs
import userconfig.helper.ConfigSanitizer
import userconfig.helper.ControlMenuTracker
import userconfig.helper.ControlBarStateHolder
import data.Dimens
import data.ScenarioStore
import databinding.ActivityMainBinding
import app.repository.ClickRepository
import remote.AdUtils
import device.DeviceChecker
import dialogs.AppDialogBase
import app.dialog2.ConsentDialog
import dialogs.StartConfirmDialog
import dialogs.RateDialog
import display.WindowHelper
import events.ServiceEventTask
import app.codec.parseStats
import ext.FlowExt
import fragmentation.LoadRootAction
import fragmentation.ShowHideAction
import fragmentation.findFragment
import fragmentation.supportDelegate
import fragmentation.isForeground
import global.AppContext
import guard.ActivityTamperCheck
import handlers.AdCallbacks
import network.NetworkUtils
import installer.InstallerCheck
import integrity.IntegrityCheck
import kit.ClickHelper
import app.plugin.util.UsageTracker
import app.plugin.util.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.autoclicker.ui.DialogDismissListener
import app.log.Logger
import main.AccessibilityCheckTask
import app.autoclicker.ui.ActivityDismissListener
import main.AutoStartCheckTask
import app.autoclicker.ui.CallbackForwarder
import app.autoclicker.ui.ClearDialogOnDismiss
import app.callbacks.ClickAction2
import main.MainRunnable
import main.OpenScriptTask
import main.PermissionDialogDismissListener
import app.autoclicker.ui.ServiceController
import main.StartConfirmAction
import mask.MaskedTextListener
import model.AdTimeouts
import model.ServiceState
import overlay.OverlayRequestAction
import profile.DeviceProfile
import app.util.MiscUtils
import app.scenario.Scenario
import scheduler.ScheduledExecutorController
import security.TamperCheck
import signature.SignatureCheck
import app.base.BaseFragment
import tasks.DelayedTask
import tracking.ConfigCache
import app.engage.ConfigHelper
import app.engage.EventLogger
import tracking.InstallTracker
import app.engage.ListenerRegistry
import viewbinding.ViewBindingUtil
import wrappers.DialogCallback
import java.lang.ref.WeakReference

class MainActivity : BaseActivity<ServiceController>() {

    var pendingRequest: Scenario? = null
    var currentTab: Int = 0
    var dialogShown = false
    @JvmField
    var windowFocused = false
    var overlayPending = false
    var resumeAfterPermission = false
    var shouldShowTip = false
    var showMultiSelectionGuide = false
    var restoredFlag = false
    @JvmField
    var overlayDialog: AppDialogBase? = null
    @JvmField
    var permissionDialog: ConsentDialog? = null
    var permissionFlowStarted = false
    val showPermissionGuide: Lazy<Boolean> = lazy(DefaultFlags(4))
    val isServiceEnabled: Lazy<Boolean> = lazy(ServiceEnabledCheck(this, 5))

    @Volatile
    @JvmField
    var needNotificationPermission =
        !AppSettings.notificationRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    val fragments = arrayOfNulls<BaseFragment<*>>(3)
    val binding: ActivityMainBinding by androidx.appcompat.property.ActivityViewBindingProperty(bind@{ activity: ComponentActivity ->
        val view = ViewBindingUtil.contentChild(activity)
        var id = 2131361866
        val adLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131361866)
        if (adLottie != null) {
            id = 2131361867
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131361867)
            if (adContainer != null) {
                id = 2131361934
                val toolbarLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361934)
                if (toolbarLayout != null) {
                    id = 2131361952
                    val bottomNav = ViewBindings.findChildViewById<BottomNavBar>(view, 2131361952)
                    if (bottomNav != null) {
                        id = 2131362346
                        val ivFirstAction = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362346)
                        if (ivFirstAction != null) {
                            id = 2131362352
                            val ivSecondAction = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362352)
                            if (ivSecondAction != null) {
                                val root = view as ConstraintLayout
                                id = 2131362519
                                val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362519)
                                if (fragmentContainer != null) {
                                    id = 2131362789
                                    val topBar = ViewBindings.findChildViewById<FrameLayout>(view, 2131362789)
                                    if (topBar != null) {
                                        id = 2131362812
                                        val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362812)
                                        if (tvCancel != null) {
                                            id = 2131362945
                                            val tvTip = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362945)
                                            if (tvTip != null) {
                                                id = 2131362957
                                                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362957)
                                                if (tvTitle != null) {
                                                    id = 2131363025
                                                    val redDot = ViewBindings.findChildViewById<View>(view, 2131363025)
                                                    if (redDot != null) {
                                                        id = 2131363028
                                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363028) != null) {
                                                            return@bind ActivityMainBinding(
                                                                root, adLottie, adContainer, toolbarLayout, bottomNav,
                                                                ivFirstAction, ivSecondAction, root, fragmentContainer,
                                                                topBar, tvCancel, tvTip, tvTitle, redDot
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(
            StringDecoder.decode("", "") + resourceName
        )
    })
    // The settings tab is the second version: the first one is not in this app.
    val useSettingV2: Lazy<Boolean> = lazy { true }

    fun showOverlayDialog() {
        dialogShown = true
        val dialog = AppDialogBase(this, UiCallback(2), ClickAction2(this, 0))
        overlayDialog = dialog
        dialog.setOnDismissListener(ClearDialogOnDismiss(this))
        val shown = overlayDialog
        shown?.onClose = DefaultsFactory(this, 2)
        overlayPending = true
        shown?.show()
    }

    suspend fun permissionCheckCoroutine(activity: MainActivity) {
        try {
            delay(300L)
            if (!activity.isServiceEnabled.value) {
                PermissionManager.requestState = 0
                PermissionManager.requestAccessibility(activity)
                return
            }
            if (PermissionManager.hasOverlay(activity)) {
                activity.resumeAfterPermission = false
                return
            }
            activity.permissionDialog = ConsentDialog(
                activity,
                null,
                PermissionRequestAction(activity, 5),
                4
            ).also { dialog ->
                dialog.setOnDismissListener(PermissionDialogDismissListener(activity, 0))
            }
            activity.permissionDialog?.show()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    fun doOnResult() {
        val consent = permissionDialog
        if (consent != null) {
            consent.dismiss()
            permissionDialog = null
            if (PermissionManager.hasOverlay(this)) {
                val tipShown = PermissionManager.hasNotif(applicationContext) && !dialogShown
                if (tipShown) {
                    lifecycleScope.launchWhenResumed {
                        delay(100L)
                        showOverlayDialog()
                    }
                } else if (resumeAfterPermission) {
                    startScript()
                    PermissionManager.reset()
                    resumeAfterPermission = false
                }
                if (!tipShown) {
                    requestNotificationPermission()
                }
                updateOverlayVisibility()
            }
        }
        if (restoredFlag) {
            restoredFlag = false
            if (PermissionManager.hasOverlay(this)) {
                EventLogger.log(
                    this,
                    StringDecoder.decode("", ""),
                    ""
                )
                EventLogger.logWithType(
                    this,
                    StringDecoder.decode("", ""),
                    EventLogger.join(
                        StringDecoder.decode("", ""),
                        ConfigHelper.getConfigName(this)
                    ),
                    StringDecoder.decode("", "")
                )
                EventLogger.log(
                    this,
                    StringDecoder.decode("", ""),
                    EventLogger.join(
                        StringDecoder.decode("", ""),
                        ConfigHelper.getConfigName(this)
                    )
                )
            }
        }
        overlayDialog?.let {
            if (PermissionManager.overlayGranted
                &&
                PermissionManager.overlayResult == PermissionManager.Result.GRANTED
            ) {
                it.dismiss()
                overlayDialog = null
                if (resumeAfterPermission) {
                    startScript()
                    PermissionManager.reset()
                    resumeAfterPermission = false
                }
            }
        }
        updateOverlayVisibility()
        if (PermissionManager.notifGranted && !permissionFlowStarted) {
            if (PermissionManager.notifState == PermissionManager.Result.GRANTED) {
                permissionFlowStarted = true
                if (AccessibilityChecker.isEnabled(this)) {
                    resumeAfterPermission = false
                    if (PermissionManager.hasOverlay(this)) {
                        EventLogger.logDetail(
                            applicationContext,
                            StringDecoder.decode("", ""),
                            ""
                        )
                        EventLogger.log(
                            applicationContext,
                            StringDecoder.decode("", ""),
                            ""
                        )
                        EventLogger.logFlow(
                            applicationContext,
                            StringDecoder.decode("", "")
                        )
                        EventLogger.logWithType(
                            applicationContext,
                            StringDecoder.decode("", ""),
                            EventLogger.join(
                                StringDecoder.decode("", ""),
                                ConfigHelper.getConfigName(this)
                            ),
                            StringDecoder.decode("", "")
                        )
                        EventLogger.log(
                            applicationContext,
                            StringDecoder.decode("", ""),
                            EventLogger.join(
                                StringDecoder.decode("", ""),
                                ConfigHelper.getConfigName(this)
                            )
                        )
                        if (PermissionManager.hasNotif(applicationContext)) {
                            lifecycleScope.launchWhenResumed(AutoStartCheckTask(this))
                        } else {
                            requestNotificationPermission()
                        }
                    } else {
                        permissionDialog =
                            ConsentDialog(
                                this,
                                null,
                                OverlayPermissionAction(this, 2),
                                4
                            ).also { dialog ->
                                dialog.setOnDismissListener(
                                    DialogDismissListener(
                                        this,
                                        0
                                    )
                                )
                            }
                        lifecycleScope.launchWhenResumed(AccessibilityCheckTask(this))
                    }
                }
            } else if (PermissionManager.notifState == PermissionManager.Result.NONE
                ||
                PermissionManager.notifState == PermissionManager.Result.DENIED
            ) {
                permissionFlowStarted = false
            }
        }
        viewModel.liveState.value =
            ConfigSanitizer.activeConfig ?: run {
                val config = try {
                    ClickPrefs.getCachedName()
                } catch (_: Exception) {
                    null
                }?.parseStats()
                    ?: ConfigSanitizer.defaultConfig
                ConfigSanitizer.activeConfig = config
                config
            }
        binding.rootView.post(MainRunnable(this, 1))
    }

    fun startScript() {
        if (PermissionManager.requestState == 0) {
            return
        }
        PermissionManager.requestState = -1
        val selected = ScenarioStore.selected
        if (!selected.isNullOrEmpty() && pendingRequest != null) {
            val request = pendingRequest
            viewModel.startService(
                this,
                false,
                request?.mode ?: 1,
                request
            )
            pendingRequest = null
            return
        }
        try {
            val tabIndex = (fragments[0] as ClickerFrag).clickMode
            val actionId = if (tabIndex == 1)
                StringDecoder.decode("", "")
            else
                StringDecoder.decode("", "")
            val shouldShowDialog = if (ConfigHelper.cachedValue.isNotEmpty()) {
                ConfigHelper.cachedValue == ConfigHelper.DEFAULT_VALUE
            } else {
                val result = AdUtils.getString(
                    ConfigHelper.FLAG_PREF_KEY_NAME,
                    ConfigHelper.PREF_CHECK_KEY
                )
                ConfigHelper.cachedValue = result
                when (result) {
                    "true" -> true
                    "false" -> false
                    else -> null
                } ?: false
            }
            if (shouldShowDialog) {
                StartConfirmDialog(
                    this,
                    tabIndex,
                    false,
                    StartConfirmAction(this, tabIndex, actionId)
                ).show()
            } else {
                viewModel.startService(
                    this,
                    true,
                    tabIndex,
                    null
                )
                EventLogger.logDetail(
                    this,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    EventLogger.join(
                        actionId,
                        StringDecoder.decode("", "")
                    )
                )
                EventLogger.log(
                    this,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    EventLogger.join(
                        actionId,
                        StringDecoder.decode("", "")
                    )
                )
                UsageTracker.recordOnce(
                    this,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
        } catch (error: Exception) {
            val tag = StringDecoder.decode("", "")
            val message = StringDecoder.decode(
                "",
                ""
            )
            error.printStackTrace()
        }
    }

    class ConsentListener(
        private val args: Array<out Any?>,
        private val activity: MainActivity
    ) : RateDialog.Listener {

        override fun onNotReally() {
            InstallTracker.sendFeedback(activity)
            val source = if (args.isNotEmpty() && args.size == 2 && args[1] is String) args[1] as String else ""
            EventLogger.log(
                activity,
                StringDecoder.decode("", ""),
                source + "&notreally"
            )
        }

        override fun onGreat() {
            val source = if (args.isNotEmpty() && args.size == 2 && args[1] is String) args[1] as String else ""
            InstallTracker.rate(activity, source)
            EventLogger.log(
                activity,
                StringDecoder.decode("", ""),
                source + "&great"
            )
        }
    }

    fun toggleService() {
        if (ControlMenuTracker.serviceState.value != ServiceState.IDLE) {
            if (viewModel.service == null) {
                try {
                    EventLogger.log(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    ControlMenuTracker.stop()
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            } else {
                ControlBarStateHolder.mode = 1
                ControlBarStateHolder.refresh()
            }
        } else if (AccessibilityChecker.isEnabled(this)) {
            resumeAfterPermission = true
            dialogShown = false
            if (PermissionManager.hasOverlay(this)) {
                startScript()
                PermissionManager.reset()
            } else {
                permissionDialog = ConsentDialog(
                    this,
                    null,
                    OverlayRequestAction(this, 3),
                    4
                ).also { dialog ->
                    dialog.setOnDismissListener(
                        ActivityDismissListener(
                            this,
                            0
                        )
                    )
                }
                permissionDialog?.show()
            }
        } else PermissionManager.requestAccessibility(this)
    }

    fun updateOverlayVisibility() {
        if (ConfigHelper.isFlagEnabled(this)
            && currentTab == 1 && viewModel.enabledState.value
        ) {
            return
        }
        val ready = ConfigHelper.isSupportedDevice() && DeviceChecker.getInstance().isReady(this)
        val hideBadge = if (!ConfigHelper.isSupportedDevice()) {
            if (!AppSettings.showHints) ready else true
        } else {
            ready
        }
        binding.redDot.visibility =
            if (PermissionManager.hasOverlay(this) && hideBadge) View.GONE else View.VISIBLE
    }

    fun requestNotificationPermission() {
        if (needNotificationPermission) {
            lifecycleScope.launch {
                delay(400L)
                lifecycle.withResumed {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(
                            arrayOf(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            ),
                            3
                        )
                    }
                }
            }
            AppSettings.notificationRequested = true
            needNotificationPermission = false
        }
    }

    fun handleIntentExtras(intent: Intent) {
        if (intent.getBooleanExtra(EXTRA_FLAG, false)) {
            val key = StringDecoder.decode("", "")
            val clickText = intent.getStringExtra(EXTRA_TEXT) ?: ""
            EventLogger.log(
                this,
                key,
                clickText
            )
            UsageTracker.recordOnce(
                this,
                StringDecoder.decode("", "")
            )
        }
    }

    fun updateTabUi(index: Int, multiSelect: Boolean = viewModel.enabledState.value) {
        val showSetting = multiSelect && index == 1

        binding.tvTip.visibility = if (showSetting) View.INVISIBLE else View.VISIBLE
        binding.ivFirstAction.visibility = if (showSetting) View.INVISIBLE else View.VISIBLE
        binding.redDot.visibility = if (showSetting) View.INVISIBLE else View.VISIBLE
        binding.ivSecondAction.visibility = if (showSetting) View.INVISIBLE else View.VISIBLE
        binding.tvCancel.visibility = if (showSetting) View.VISIBLE else View.INVISIBLE

        binding.bottomNav.setBackground(
            if (showSetting) 0 else resources.getDimensionPixelSize(2131165806)
        )

        if (!showSetting) {
            updateOverlayVisibility()
        }

        binding.tvTitle.text = when (index) {
            0 -> getString(2131951705)
            1 -> {
                val scenarioTitle = if (multiSelect) {
                    val count = viewModel.selectedFlow.value.size - 1
                    if (count > 0) getString(2131952371, count.toString())
                    else getString(2131952171)
                } else {
                    getString(2131952044)
                }
                scenarioTitle
            }
            else -> getString(2131951962)
        }
        binding.tvTip.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE

        if (index == 2) {
            val bgColor = ContextCompat.getColor(this, 2131099731)
            binding.mainLayout.setBackgroundColor(bgColor)
        } else {
            binding.mainLayout.setBackgroundResource(2131230872)
        }
        if (index == 1 && showMultiSelectionGuide) {
            val guide = MultiSelectionGuideView(this)
            val anchor = binding.bottomNav
            guide.watchedView = WeakReference(anchor)
            anchor.viewTreeObserver.addOnPreDrawListener(guide)
            guide.show()

            AppSettings.multiSelectionGuideShown = true
            showMultiSelectionGuide = false
        }
    }

    override fun onBackPressedSupport() {
        if (ConfigHelper.isFlagEnabled(this)
            && currentTab == 1
            && viewModel.enabledState.value
        ) {
            viewModel.markOff()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onEvent(name: String?, vararg args: Any?) {
        if (StringDecoder.decode("", "") == name) {
            if (!isForeground || isFinishing) {
                return
            }
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(4, this, args), 200L)
        } else if (StringDecoder.decode("", "") == name) {
            if (!isForeground || isFinishing) {
                Handler(Looper.getMainLooper()).post(MainRunnable(this, 0))
                return
            }
            val phone = StringDecoder.decode("", "")
            val status = StringDecoder.decode("", "")
            Handler(Looper.getMainLooper()).post(ServiceEventTask(this, 2))
        } else if (StringDecoder.decode("", "") == name) {
            updateOverlayVisibility()
        } else if (StringDecoder.decode("", "") == name) {
            NativeAdManager.getInstance()?.let { adManager ->
                adManager.destroy(this)
                adManager.callback = null
                NativeAdManager.activeListener = null
            }
        }
    }

    override fun getEventNames(): Array<String?> {
        return arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    override fun getLayoutId(): Int {
        return 2131558438
    }

    override fun onDestroy() {
        super.onDestroy()
        PermissionManager.reset()
        AdDialog.getInstance()?.destroy(this)
        NativeAdManager.getInstance()?.let { adManager ->
            adManager.destroy(this)
            adManager.callback = null
            NativeAdManager.activeListener = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            handleIntentExtras(it)
            if (it.getBooleanExtra(EXTRA_OPEN_SCRIPT, false)) {
                lifecycleScope.launch(block = OpenScriptTask(this))
            }
        }
    }

    override fun onPause() {
        ListenerRegistry.listeners.forEach { weakRef ->
            weakRef.get()?.notifyClosed()
        }
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentTab = savedInstanceState.getInt(
            StringDecoder.decode("", ""),
            currentTab
        )
        updateTabUi(currentTab)
    }

    override fun onResume() {
        super.onResume()
        try {
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            doOnResult()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(StringDecoder.decode("", ""), currentTab)
        outState.putBoolean(KEY_SAVED_FLAG, restoredFlag)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocused = hasFocus

        try {
            if (overlayPending && hasFocus && !resumeAfterPermission) {
                lifecycleScope.launchWhenResumed {
                    delay(200L)
                    updateOverlayVisibility()
                    overlayPending = false
                    if (showPermissionGuide.value) {
                        EventLogger.logFlow(
                            applicationContext,
                            StringDecoder.decode("", "")
                        )
                        val intent = Intent(this@MainActivity, NecessaryPermissionsActivity::class.java)
                        intent.putExtra(StringDecoder.decode("", ""), false)
                        startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        ScheduledExecutorController.prepare()
        ScheduledExecutorController.init(applicationContext)
        val appCtx = applicationContext
        try {
            AppContext.context = appCtx.applicationContext
            Dimens.oplusWidthDp =
                (appCtx.resources.getDimensionPixelSize(2131166252) * AppSettings.uiScale()).toInt()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        ControlMenuTracker.hostActivity = this

        val model = viewModel
        ClickRepository.getInstance(this)
        val callback = model.callback
        AutoClickerService.serviceCallback = callback
        callback?.invoke(AutoClickerService.binder)

        val isAccessibilityEnabled = AccessibilityChecker.isEnabled(this)
        if (viewModel.service != null && isAccessibilityEnabled && AutoClickerService.isConnected) {
            ControlMenuTracker.start()
        } else {
            ControlMenuTracker.stop()
        }

        try {
            if (DeviceProfile.isCtsProfile) {
                AppSettings.ctsProfile = true
            }
            if (AppSettings.currentLaunchCount() == 1) {
                val info = ConfigHelper.getTypeSuffix() + "&" + AppSettings.installVersion
                EventLogger.log(
                    this,
                    StringDecoder.decode("", ""),
                    info
                )
            }
            AppSettings.launchCount = AppSettings.currentLaunchCount() + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            showMultiSelectionGuide =
                ConfigHelper.isFlagEnabled(this@MainActivity) && !AppSettings.multiSelectionGuideShown
        }
        EventLogger.logOnce(
            this,
            StringDecoder.decode("", ""),
            EventLogger.join(
                StringDecoder.decode("", ""),
                ConfigHelper.loadAppFlags(this).toString()
            ),
            EventLogger.join(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        )
        EventLogger.logOnce(
            this,
            StringDecoder.decode("", ""),
            EventLogger.join(
                StringDecoder.decode("", ""),
                ConfigHelper.getConfigName(this)
            ),
            EventLogger.join(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        )
    }

    override fun beforeInitView(savedInstanceState: Bundle?) {
        if (ConfigHelper.isTypeJEnabled(this)) {
            if (savedInstanceState != null) {
                if (ConfigCache.entries.isEmpty()) {
                    ConfigCache.load(this)
                }
            } else {
                ConfigCache.load(this)
            }
        }
        savedInstanceState
            ?.let { restoredFlag = it.getBoolean(KEY_SAVED_FLAG, false) }
    }

    override val viewModelClass: Class<ServiceController>
        get() = ServiceController::class.java

    override fun initView() {
        try {
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        TamperCheck.check(this)
        // Compares a slice of the signing certificate with the expected value
        try {
            val signature = SignatureCheck.getSignature(this).substring(1714, 1745)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "3da69e0566bc97130203010001a3103".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        NetworkUtils.applyToolbarInsets(binding.topBar)
        ClickHelper.setOnClick(binding.ivSecondAction, ClickListener(this, 1))
        ClickHelper.setOnClick(binding.ivFirstAction, ViewClickAction(this, 1))

        ActivityTamperCheck.check(this)
        IntegrityCheck.check(this)

        // Fragment setup
        val existingClickerFrag = findFragment(ClickerFrag::class.java)
        if (existingClickerFrag == null) {
            fragments[0] = ClickerFrag()
            fragments[1] = ScriptFrag()
            fragments[2] = if (useSettingV2.value) SettingFragV2() else SettingFragV2()
            val roots = arrayOf(fragments[0]!!, fragments[1]!!, fragments[2]!!)
            val delegate = supportDelegate
            val transaction = delegate.transactionDelegate
            val manager = delegate.activity.supportFragmentManager
            transaction.enqueue(manager, LoadRootAction(transaction, manager, roots))
        } else {
            fragments[0] = existingClickerFrag
            fragments[1] = findFragment(ScriptFrag::class.java)
            fragments[2] = findFragment(
                if (useSettingV2.value) SettingFragV2::class.java else SettingFragV2::class.java
            )
        }

        binding.adLottie.visibility = if (PurchaseManager.isPremium()) View.GONE else View.VISIBLE
        if (PurchaseManager.isPremium()) {
            NativeAdManager.getInstance()?.let { adManager ->
                adManager.destroy(this@MainActivity)
                adManager.callback = null
                NativeAdManager.activeListener = null
            }
        }
        // Preloads the native ad, dropping a stale request or an expired ad first
        lifecycleScope.launch {
            NativeAdManager.getInstance()?.callback = ActivityHolder(this@MainActivity)
            val adManager = NativeAdManager.getInstance()
            if (adManager != null) {
                val activity = this@MainActivity
                synchronized(adManager) {
                    if (!PurchaseManager.isPremium()) {
                        if (adManager.requestTime != 0L) {
                            val elapsed = System.currentTimeMillis() - adManager.requestTime
                            if (elapsed > AdTimeouts.loadTimeout(activity)) {
                                Logger.d(StringDecoder.decode("", ""))
                                adManager.destroy(activity)
                            }
                        }
                        val now = System.currentTimeMillis()
                        val expireTime = AdTimeouts.expireTime(activity)
                        if (adManager.ad != null) {
                            val loadedTime = adManager.loadedTime
                            if (loadedTime != 0L && now - loadedTime > expireTime) {
                                Logger.d(StringDecoder.decode("", ""))
                                adManager.destroy(activity)
                            } else if (adManager.adView != null) {
                                return@synchronized
                            }
                        }
                        val loader = AdConfig(NativeAdListener(adManager))
                        val nativeAd = ActivityAdManager()
                        adManager.ad = nativeAd
                        AdSetup.prepare(activity, loader)
                        nativeAd.start(activity, loader)
                        adManager.requestTime = System.currentTimeMillis()
                    }
                }
            }
        }

        EventLogger.logFlow(applicationContext, StringDecoder.decode("", ""))
        EventLogger.logDetail(
            this, StringDecoder.decode(
                "",
                ""
            ), ""
        )
        EventLogger.log(
            this, StringDecoder.decode("", ""),
            ConfigHelper.getTypeSuffix()
        )
        UsageTracker.recordOnce(
            this,
            StringDecoder.decode(
                "",
                ""
            )
        )

        binding.bottomNav.setBottomNavigationListener(BottomNavBar.NavigationListener { item: MenuItem? ->
            item?.let {
                StringDecoder.decode("", "")
                val title = it.title as String
                val targetTab = when (it.itemId) {
                    2131362061 -> 0
                    2131362630 -> 1
                    2131362653 -> 2
                    else -> 0
                }

                val fragmentToShow = fragments[targetTab]!!
                val currentFragmentLocal = fragments[currentTab]!!
                val delegate = supportDelegate
                val transaction = delegate.transactionDelegate
                val manager = delegate.activity.supportFragmentManager
                transaction.enqueue(
                    manager,
                    ShowHideAction(transaction, manager, fragmentToShow, currentFragmentLocal)
                )

                updateTabUi(targetTab)

                shouldShowTip = currentTab == 0 && (targetTab == 1 || targetTab == 2)

                currentTab = targetTab

                if (fragmentToShow is SettingFragV2) {
                    fragmentToShow.onFocusChange(null, true)
                } else {
                    var settingFrag: SettingFragV2? = try {
                        fragments[2] as SettingFragV2
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (settingFrag == null) {
                        settingFrag = findFragment(SettingFragV2::class.java)
                    }
                    settingFrag?.onFocusChange(null, false)
                }
            }

            if (shouldShowTip && !AppSettings.isPro) {
                AdDialog.getInstance()?.show(
                    this@MainActivity,
                    AdCallbacks(17),
                    StringDecoder.decode("", "")
                )
            }
        })

        ClickHelper.setOnClick(binding.tvCancel, BackClickAction(this, 2))
        ActivityTamperCheck.check(this)
        InstallerCheck.check(this)
        val onReady = MaskedTextListener(this, 4)

        if (AdDialog.getInstance()?.isLoaded(this@MainActivity) == true) {
            AdDialog.getInstance()?.callback = CallbackForwarder(onReady)
            AdDialog.getInstance()?.show(
                this@MainActivity,
                DialogCallback(onReady, 4),
                StringDecoder.decode("", "")
            )
        } else {
            onReady.invoke()
        }
    }

    override fun observe() {

        val localViewModel = viewModel

        // Tab title observers
        FlowExt.collectIn(this, localViewModel.enabledState.asStateFlow()) { selecting: Boolean ->
            updateTabUi(currentTab, selecting)
        }
        FlowExt.collectIn(this, ControlMenuTracker.serviceState) { state: ServiceState ->
            if (state != ServiceState.IDLE) {
                viewModel.markOff()
            }
        }

        FlowExt.collectIn(this, viewModel.selectedFlow.asStateFlow()) { selected: Set<*> ->
            if (!viewModel.enabledState.value) return@collectIn
            val clicks = selected.size - 1
            binding.tvTitle.text = if (clicks > 0) {
                getString(
                    2131952371,
                    clicks.toString()
                )
            } else {
                getString(
                    2131952171
                )
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_FLAG: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_TEXT: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_OPEN_SCRIPT: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_SAVED_FLAG: String =
            StringDecoder.decode("", "")
    }

    class ActivityHolder(val activity: MainActivity)
}
