package app.reminder

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** After the first launch a reminder is set for the next day: an alarm and a one-time work request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupRouterTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @Test
    fun firstLaunchSchedulesTheAlarmAndTheWorkADayLater() {
        StartupRouter.updateFirstLaunchTime()
        val firstLaunch = ReminderPrefs.firstLaunchTime
        assertTrue(firstLaunch > 0)

        StartupRouter.scheduleReminder(context)

        val expected = Calendar.getInstance().apply {
            timeInMillis = firstLaunch + 24 * 3600 * 1000
            set(Calendar.SECOND, 0)
        }.timeInMillis
        assertEquals(expected, ReminderPrefs.reminderTime)
        assertFalse(ReminderPrefs.reminderSet)

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(expected, alarm!!.triggerAtTime)

        val works = WorkManager.getInstance(context).getWorkInfosByTag("").get()
        assertEquals(1, works.size)
        assertEquals(WorkInfo.State.ENQUEUED, works.single().state)
    }

    @Test
    fun aReminderTimeInThePastIsBeforeNow() {
        assertTrue(StartupRouter.isBeforeNow(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L))
        assertFalse(StartupRouter.isBeforeNow(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L))
    }
}
