package app.reminder

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The reminder rules. Scheduling after the first launch cannot run in this build: ReminderPrefs keeps the first launch
 * time, the reminder time and the reminder-set flag under hidden keys, which are all the same empty key here (README).
 */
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
    fun aReminderTimeInThePastIsBeforeNow() {
        assertTrue(StartupRouter.isBeforeNow(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L))
        assertFalse(StartupRouter.isBeforeNow(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L))
    }
}
