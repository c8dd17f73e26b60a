package app.queue

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.ads2.AdLoader2
import app.analytics.AdEventListener
import app.analytics.Analytics
import app.autoclicker.ui.ServiceController
import app.engage.ActivityHolder
import app.referrer.ReferrerStore
import app.repository.ClickRepository
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.AcApp
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.service.NotificationHelper
import com.ixdemex.clickerapp.database.room.NewClickDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import userconfig.helper.AppSettings
import userconfig.helper.UserConfigHelper
import app.repository.endScenarioWatcher
import app.referrer.installStore

/** The application from the manifest, as Robolectric starts it, and what its start sets going. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app: AcApp = ApplicationProvider.getApplicationContext()
    private var service: org.robolectric.android.controller.ServiceController<AutoClickerService>? = null

    @Before
    fun setUp() {
        // The analytics bridge is set up once per process, by its first activity: this test's process starts here.
        AdLoader2.isInterstitialLoading = false
        // The stored scenarios of an earlier test in this JVM (the database outlives a test) are cleared.
        onIo { NewClickDatabase.getInstance(app).clearAllTables() }
    }

    @After
    fun tearDown() {
        service?.get()?.update(false, 0)
        service?.unbind()?.destroy()
        AutoClickerService.serviceCallback = null
        NotificationHelper.useDefault = false
        NotificationHelper.pendingCount = 0
        AdLoader2.isInterstitialLoading = false
        Analytics.engine = null
        Analytics.listener = null
        Analytics.callback = null
        Analytics.application = null
        ActivityHolder.currentActivity = null
        ReferrerStore.prefs = null
        ReferrerStore.prefsEditor = null
        UserConfigHelper.scenarios = null
        // the scenario list's watcher stops with the test: a later test's closing of the database would fail it
        endScenarioWatcher()
        if (AppSettings.isShowHints) {
            AppSettings.isShowHints = false
            repeat(200) { if (AppSettings.isShowHints) Thread.sleep(10) }
        }
    }

    private fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun idleUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return condition()
    }

    private fun store(name: String, id: Long): Scenario {
        val scenario = Scenario(id = id, mode = 2, name = name, gapBetweenCycles = 0, isCycle = true,
            cycleDuration = 0, cycleType = 2, cycleReps = 1)
        onIo { ClickRepository.getInstance(app).insertScenario(scenario) }
        assertTrue("the list follows the repository", idleUntil { UserConfigHelper.scenarios?.any { it.name == name } == true })
        return scenario
    }

    /** The clicker tab's start with no scenario picked: the service, turned on, opens the menu for a new scenario. */
    private fun startNewScenario(): AutoClickerService {
        val controller = Robolectric.buildService(AutoClickerService::class.java).create()
        service = controller
        val onServiceConnected = AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
        onServiceConnected.isAccessible = true
        onServiceConnected.invoke(controller.get())
        ServiceController(SavedStateHandle()).startService(app, true, 2, null)
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun appStartRegistersActivityTrackerAndWorkManager() {
        assertNotNull(WorkManager.getInstance(app))

        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        assertTrue(PendingQueue.queue.contains(activity))

        controller.destroy()
        assertFalse(PendingQueue.queue.contains(activity))
    }

    @Test
    fun theScenarioListIsLoadedFromTheRepository() {
        store("Farm run", 1_700_000_000_001L)

        assertEquals(listOf("Farm run"), UserConfigHelper.scenarios!!.map { it.name })
    }

    @Test
    fun theFirstActivitySetsUpTheAnalyticsBridgeAndAsksTheReferrerClient() {
        val asked = ArrayList<String>()
        installStore(app, "utm_source=google-play&utm_medium=organic", asked)

        val activity = Robolectric.buildActivity(Activity::class.java).create().get()

        assertSame(activity, ActivityHolder.currentActivity)
        assertSame(app, Analytics.application)
        assertNotNull(Analytics.engine)
        assertTrue(Analytics.listener is AdEventListener)
        assertTrue(idleUntil { asked.isNotEmpty() })
        assertEquals(listOf(app.packageName), asked)
    }

    @Test
    fun aNewScenarioIsNamedByTheAppsRule() {
        store(app.getString(R.string.scenario_name, "1"), 1_700_000_000_002L)

        val menu = startNewScenario().floatingMenu!!

        assertEquals(app.getString(R.string.scenario_name, "2"), menu.scenario.name)
    }

    @Test
    fun savingUnderATakenNameSavesOverThatScenario() {
        val farm = store("Farm run", 1_700_000_000_003L)
        // The mode-switch guide has been seen (the store writes in the background; while it shows, the menu ignores its buttons).
        AppSettings.isShowHints = true
        repeat(200) { if (!AppSettings.isShowHints) Thread.sleep(10) }
        val menu = startNewScenario().floatingMenu!!
        menu.attachedView!!.findViewById<View>(R.id.btn_add_click).performClick()
        menu.attachedView!!.findViewById<View>(R.id.btn_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        val names = dialog.findViewById<RecyclerView>(R.id.save_name_list)
        names.measure(0, 0)
        names.layout(0, 0, 1000, 1000)
        names.findViewById<AppCompatEditText>(R.id.save_name_input).setText("Farm run")
        dialog.findViewById<TextView>(R.id.save_confirm).performClick()

        assertTrue(idleUntil { !dialog.isShowing })
        val stored = onIo { ClickRepository.getInstance(app).getAllSessions() }.filter { it.scenario.name == "Farm run" }
        assertEquals(listOf(farm.id), stored.map { it.scenario.id })
        assertEquals(1, stored.single().actions.size)
    }
}
