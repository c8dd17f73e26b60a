package app.reminder

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.locale.LocaleUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.reminder.ReminderWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The reminder rules. ReminderPrefs keeps the first launch time, the reminder time and the reminder-set flag under
 * hidden keys, which are all the same empty key here (README): each test starts from empty preferences and sets only
 * what its path reads. Scheduling after the first launch cannot run in this build: the reminder time then reads the
 * stored first launch time and the reminder-set flag reads that Long as a Boolean (ClassCastException).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupRouterTest {

    private lateinit var context: Context
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        LocaleUtils.appContext = context
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        resetPrefs()
    }

    @After
    fun tearDown() {
        resetPrefs()
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    private fun resetPrefs() = runBlocking { ReminderPrefs.dataStore.edit { it.clear() } }

    private fun alarms() = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms

    private fun reminderWork() = WorkManager.getInstance(context).getWorkInfosByTag(ReminderWorker::class.java.name).get()

    @Test
    fun aReminderTimeInThePastIsBeforeNow() {
        assertTrue(StartupRouter.isBeforeNow(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L))
        assertFalse(StartupRouter.isBeforeNow(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L))
    }

    @Test
    fun theFirstLaunchIsStampedAndKeptForTheRestOfTheDay() {
        StartupRouter.updateFirstLaunchTime()
        val first = ReminderPrefs.firstLaunchTime
        assertNotEquals(-1L, first)
        StartupRouter.updateFirstLaunchTime()
        assertEquals(first, ReminderPrefs.firstLaunchTime)
    }

    @Test
    fun aFirstLaunchFromAnEarlierDayMovesToToday() {
        val earlier = System.currentTimeMillis() - 2 * day
        ReminderPrefs.firstLaunchTime = earlier
        StartupRouter.updateFirstLaunchTime()
        assertTrue(ReminderPrefs.firstLaunchTime > earlier + day)
    }

    @Test
    fun aReminderThatWouldFallInThePastIsNotScheduled() {
        // No first launch time: the next reminder (a day after it) lies in the past.
        StartupRouter.scheduleReminder(context)
        assertTrue(alarms().isEmpty())
        assertTrue(reminderWork().isEmpty())
    }
}
