package autoclicker.clicker.clickerapp.autoclickerforgames.reminder

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.locale.LocaleUtils
import app.reminder.ReminderPrefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The reminder itself: the work StartupRouter enqueues and the alarm's receiver show it. No notification is posted in
 * this build (README: ReminderNotifier asks for the notification manager under a hidden service name), so these check
 * that the reminder is marked shown (ReminderPrefs.isShowed, set right after the notification is posted).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        LocaleUtils.appContext = context
        resetPrefs()
    }

    @After
    fun tearDown() {
        resetPrefs()
    }

    private fun resetPrefs() {
        runBlocking { ReminderPrefs.dataStore.edit { it.clear() } }
    }

    @Test
    fun theWorkShowsTheReminder() {
        val worker = TestListenableWorkerBuilder.from(context, ReminderWorker::class.java).build()
        assertEquals(ListenableWorker.Result.success(), (worker as ReminderWorker).doWork())
        assertTrue(ReminderPrefs.isShowed)
    }

    @Test
    fun theAlarmsReceiverShowsTheReminderForItsActionOnly() {
        context.packageManager.getReceiverInfo(ComponentName(context, ACReminderReceiver::class.java), 0)
        ACReminderReceiver().onReceive(context, Intent("other"))
        assertFalse(ReminderPrefs.isShowed)
        ACReminderReceiver().onReceive(context, Intent(ACReminderReceiver.reminderAction))
        assertTrue(ReminderPrefs.isShowed)
    }
}
