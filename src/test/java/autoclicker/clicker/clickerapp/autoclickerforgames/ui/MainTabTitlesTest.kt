package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The titles MainActivity.updateTabUi reads by number (its start runs the signature checks, which end the process
 * here, so the numbers are read as it reads them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainTabTitlesTest {

    @Test
    fun tabTitlesAndTheSelectedCountRead() {
        val context: Context = ApplicationProvider.getApplicationContext()
        assertEquals("Clicker", context.getString(2131951705))
        assertEquals("Scripts", context.getString(2131952044))
        assertEquals("Settings", context.getString(2131951962))
        assertEquals("3 selected", context.getString(2131952371, "3"))
        assertEquals("Select items", context.getString(2131952171))
    }
}
