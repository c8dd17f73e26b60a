package app.queue

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import autoclicker.clicker.clickerapp.autoclickerforgames.AcApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartRegistersActivityTrackerAndWorkManager() {
        val app = ApplicationProvider.getApplicationContext<AcApp>()
        assertNotNull(WorkManager.getInstance(app))

        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        assertTrue(PendingQueue.queue.contains(activity))

        controller.destroy()
        assertFalse(PendingQueue.queue.contains(activity))
    }
}
