package app.engage

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.base.BaseFragment
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import base.BaseActivity
import dialogs.RateDialog
import org.robolectric.shadows.ShadowDialog
import tasks.DelayedTask
import analytics.AnalyticsHolder
import androidx.datastore.preferences.core.edit
import app.guild.dialog.GuildDialog
import kotlinx.coroutines.runBlocking
import userconfig.helper.ScreenPrefs
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Leaving the guide asks rate-us on the first time its rule allows, and once a session only; the
 * first counted export posts the rate-us event to the screens and tabs that name it, and the main
 * screen's case for it shows the rate dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RateUsManagerTest {

    @After
    fun reset() {
        RateUsManager.hasShownRateUs = false
        AnalyticsHolder.instance.events.clear()
    }

    @Test
    fun leavingTheGuideShowsRateUsOnceASession() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AnalyticsHolder.instance.events.clear()
        RateUsManager.hasShownRateUs = false // a new session, as the splash starts it
        // the rule's counts (their keys are hidden strings here) live in a store kept across test classes
        runBlocking { ScreenPrefs.dataStore.edit { it.clear() } }
        repeat(2) {
            val guide = GuildDialog(activity, false, false, false)
            guide.show()
            // Shown from a screen, the guide is a window of that screen, not an accessibility overlay.
            assertNotEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, guide.window!!.attributes.type)
            guide.findViewById<View>(R.id.guild_ok)!!.performClick()
            ShadowLooper.idleMainLooper()
        }
        // one rate-us shown event (its name is a hidden string here), from the guide (2)
        assertEquals(1, AnalyticsHolder.instance.events.size)
        assertTrue(AnalyticsHolder.instance.events[0].contains(":2:"))
    }

    /** A screen on the screens' base class, naming the events that the main screen names. */
    class EventScreen : BaseActivity<ViewModel>() {
        override val viewModelClass: Class<ViewModel> get() = ViewModel::class.java
        var names: Array<String?> = emptyArray()
        val heard = ArrayList<List<Any?>>()
        override fun getEventNames(): Array<String?> = names
        override fun onEvent(name: String?, vararg args: Any?) {
            heard.add(args.toList())
        }
    }

    /** A tab on the tabs' base class, subscribed to the same events. */
    class EventTab : BaseFragment<ViewModel>() {
        var names: Array<String> = emptyArray()
        val heard = ArrayList<List<Any?>>()
        override fun getLayoutId(): Int = R.layout.screens_dialog_rate
        override fun subscribedEvents(): Array<String> = names
        override fun onEvent(str: String, vararg args: Any?) {
            heard.add(args.toList())
        }
    }

    @Test
    fun theFirstExportPostsTheRateEventAndTheMainScreenShowsTheRateDialog() {
        RateUsManager.hasShownRateUs = false
        runBlocking { ScreenPrefs.dataStore.edit { it.clear() } }
        // The main screen's start runs the signature checks: it is made but not started.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        val controller = Robolectric.buildActivity(EventScreen::class.java)
        val screen = controller.get()
        screen.names = main.getEventNames()
        controller.setup()
        val tab = EventTab()
        tab.names = main.getEventNames().filterNotNull().toTypedArray()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // An export that was written counts (from 1), as the scripts tab's export callback does.
        RateUsManager.maybeShowRateUs(1, screen)
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.heard.size)
        assertEquals(screen.heard, tab.heard)
        assertEquals(1, screen.heard[0][0])

        // The main screen's case for the event (while it is in front) posts DelayedTask(4) with the event's arguments.
        DelayedTask(4, main, screen.heard[0].toTypedArray()).run()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is RateDialog && dialog.isShowing)
        controller.destroy()
    }
}
