package autoclicker.clicker.clickerapp.autoclickerforgames.service

import android.accessibilityservice.AccessibilityService
import android.app.NotificationManager
import android.content.Intent
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import app.callbacks.ActionHandler
import app.callbacks.ImageClickListener
import app.callbacks.TargetPaginator
import app.clicker.menu.ControlMenu
import app.clicker.menu.Item
import app.clicker.menu.RunningStatusBar
import app.engage.ControlMenuView
import app.record.SwipeRecorder
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import detector.DetectorEngine
import kotlinx.coroutines.flow.MutableStateFlow
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.UserConfigHelper

/**
 * The app's accessibility service: it shows the control menu for a scenario, plays the
 * scenario's events as gestures through its [DetectorEngine], shows the running status bar while
 * a run goes on, and keeps a notification up while the menu is shown.
 */
class AutoClickerService : AccessibilityService() {

    private val detectorEngine = DetectorEngine()

    /** The control menu shown for the current scenario. */
    var floatingMenu: ControlMenu? = null

    /** The page switcher of the control menu's targets, active over ten targets. */
    var floatingWidget: TargetPaginator? = null

    /** True while the menu holds more than ten targets. */
    val overLimitState = MutableStateFlow(false)

    /** The status bar shown while a run goes on. */
    private var statusBar: RunningStatusBar? = null

    /** Shows tips over the other apps: the control menu does it. */
    val overlayController: ControlMenu?
        get() = floatingMenu

    private var scenario: Scenario? = null

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        isConnected = true
        DetectorEngine.instance = detectorEngine
        // At the end of a run the status bar goes and the control menu stays.
        detectorEngine.callback = { finishRun() }
        val serviceBinder = ServiceBinder(this)
        binder = serviceBinder
        serviceCallback?.invoke(serviceBinder)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val serviceBinder = binder
        // Before the service is connected the scenario stays pending.
        if (intent?.action == NotificationHelper.startAction && serviceBinder != null) {
            val pending = NotificationHelper.pendingScenario
            val command = if (NotificationHelper.useDefault || pending == null) {
                UserConfigHelper.instance.createScenario(NotificationHelper.pendingCount)
            } else {
                pending
            }
            NotificationHelper.pendingScenario = null
            serviceBinder.sendCommand(command)
        }
        return START_NOT_STICKY
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onUnbind(intent: Intent?): Boolean {
        update(false, 0)
        isConnected = false
        binder = null
        instance = null
        if (DetectorEngine.instance === detectorEngine) {
            DetectorEngine.instance = null
        }
        ControlBarStateHolder.onServiceInactive()
        serviceCallback?.invoke(null)
        return super.onUnbind(intent)
    }

    /** Shows the control menu for [command], or hands it to the menu already shown. */
    fun showMenu(command: Scenario) {
        scenario = command
        val menu = floatingMenu
        if (menu != null) {
            menu.switchScenario(command, true)
        } else {
            val stopper = object : Item {
                override fun onStop() {
                    update(false, 1)
                }
            }
            val pages = ControlMenuView()
            val controlMenu = ControlMenu(this, command, stopper, SwipeRecorder(this), pages)
            val model = controlMenu.model
            if (model != null) {
                model.detector = detectorEngine
                // The number of targets goes to the menu, the page switcher and the limit state.
                val countListener = ImageClickListener(this, 2)
                model.countListener = { count: Int -> countListener.invoke(count); Unit }
            }
            floatingMenu = controlMenu
            val pager = TargetPaginator(this, pages)
            pages.observe(pager)
            floatingWidget = pager
            controlMenu.show()
            pager.show()
        }
        isStarted = true
        // The control bar is on screen.
        ControlBarStateHolder.onServiceActive()
        val manager = getSystemService(NotificationManager::class.java)
        manager?.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(this, command.name))
    }

    /**
     * Plays [events] of the current scenario: the status bar shows the counts, and every gesture is
     * dispatched by the service.
     */
    fun play(events: List<ScenarioEvent>) {
        val command = scenario ?: return
        statusBar?.destroy()
        val bar = RunningStatusBar(this, command.mode)
        bar.clickerHandle = binder?.handle
        statusBar = bar
        bar.show()
        isRunning = true
        // The control bar, the main screen and the status bar follow the run through its state.
        ControlBarStateHolder.start()
        detectorEngine.start(command, events, ActionHandler(this, 4))
    }

    private fun finishRun() {
        isRunning = false
        floatingMenu?.model?.setTargetsTouchable(true)
        if (ControlBarStateHolder.isDetecting()) {
            ControlBarStateHolder.update(true, !ControlBarStateHolder.hasActions())
        }
        statusBar?.destroy()
        statusBar = null
    }

    /**
     * [show] true shows the control menu again for the current scenario; false stops the run and
     * closes the menu, the status bar and the notification. [reason] tells who asked.
     */
    fun update(show: Boolean, reason: Int) {
        Log.d(TAG, "update $show $reason")
        if (show) {
            scenario?.let { showMenu(it) }
            return
        }
        detectorEngine.stopDetection(this)
        finishRun()
        floatingWidget?.destroy()
        floatingWidget = null
        floatingMenu?.destroy()
        floatingMenu = null
        isStarted = false
        ControlBarStateHolder.onServiceInactive()
        val manager = getSystemService(NotificationManager::class.java)
        manager?.cancel(NotificationHelper.NOTIFICATION_ID)
    }

    /** What the app holds of the connected service. */
    class ServiceBinder(@JvmField val service: AutoClickerService) {
        @JvmField
        val handle = ClickerServiceHandle()

        /** Shows the control menu for [scenario]. */
        fun sendCommand(scenario: Scenario) {
            service.showMenu(scenario)
        }

        inner class ClickerServiceHandle : autoclicker.clicker.clickerapp.autoclickerforgames.service.ClickerServiceHandle {
            override fun stopClicking() {
                service.detectorEngine.stopDetection(service)
                service.finishRun()
            }

            override fun pause() {
                service.detectorEngine.scriptExecutor.pause()
            }

            override fun resume() {
                service.detectorEngine.scriptExecutor.resume()
            }
        }
    }

    companion object {
        private const val TAG = "AutoClickerService"

        @JvmStatic
        var instance: AutoClickerService? = null

        @JvmStatic
        var binder: ServiceBinder? = null

        /** Gets the binder when the service connects and null when it goes. */
        @JvmStatic
        var serviceCallback: ((ServiceBinder?) -> Any?)? = null

        @JvmStatic
        var isConnected = false

        /** True while the control menu is shown. */
        @JvmStatic
        var isStarted = false

        /** True while a run goes on. */
        @JvmStatic
        var isRunning = false
    }
}
