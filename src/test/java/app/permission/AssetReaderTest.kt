package app.permission

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.locale.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssetReaderTest {

    @Test
    fun theLanguageChosenOnTheLanguageScreenIsReadBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(-1, AssetReader.currentLanguage(app))
        LocaleUtils.setLanguage(3, app)
        assertEquals(3, AssetReader.currentLanguage(app))
    }

    @Test
    fun storedMillisecondsShowInTheChosenUnit() {
        assertEquals(90_000L, AssetReader.toUnit(0, 90_000L))
        assertEquals(90L, AssetReader.toUnit(1, 90_000L))
        assertEquals(1L, AssetReader.toUnit(2, 90_000L))
    }
}
