package userconfig.helper

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h640dp-xhdpi")
class ScreenGeometryTest {

    @Test
    fun initReadsTheDisplayAndMapsRotatedPointsBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenGeometry.displayHelper = null
        ScreenGeometry.init(app)
        // 360 x 640 dp at xhdpi (2x)
        assertEquals(Pair(720, 1280), ScreenGeometry.screenSize)
        assertEquals(0, ScreenGeometry.rotation)
        assertEquals(Pair(110, 210), ScreenGeometry.toDisplayCoordinates(100, 200, 10))

        // A quarter turn: the registered point is turned back into rotation-0 coordinates.
        ScreenGeometry.rotation = 1
        assertTrue(ScreenGeometry.isLandscape())
        assertEquals(Pair(720 - 200, 100), ScreenGeometry.toDisplayCoordinates(100, 200, 0))
        ScreenGeometry.rotation = 0
    }

    @Test
    fun iconSizeScalesTheDefaultAndClampsKeepTheIconOnScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenGeometry.displayHelper = null
        ScreenGeometry.init(app)
        // hover_default_size is 40dp = 80 px at xhdpi
        assertEquals(120, IconSize.updateSize(app, 1.5f))
        assertEquals(720 - 120, ScreenGeometry.clampX(5000, IconSize.size))
        assertEquals(0, ScreenGeometry.clampY(-10, IconSize.size))
    }
}
