package autoclicker.clicker.clickerapp.autoclickerforgames

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationStarts() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is AcApp)
    }
}
