package app.engage

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsHolder
import androidx.datastore.preferences.core.edit
import app.guild.dialog.GuildDialog
import kotlinx.coroutines.runBlocking
import userconfig.helper.ScreenPrefs
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Leaving the guide asks rate-us on the first time its rule allows, and once a session only. */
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
            guide.findViewById<View>(R.id.guild_ok)!!.performClick()
            ShadowLooper.idleMainLooper()
        }
        // one rate-us shown event (its name is a hidden string here), from the guide (2)
        assertEquals(1, AnalyticsHolder.instance.events.size)
        assertTrue(AnalyticsHolder.instance.events[0].contains(":2:"))
    }
}
