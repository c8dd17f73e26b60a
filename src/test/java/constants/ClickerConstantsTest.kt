package constants

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.permission.AssetReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickerConstantsTest {

    @Test
    fun everyUnitHasALabelAndLimitsThatMatchInMilliseconds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val labels = ClickerConstants.titleResIds.map { app.getString(it) }
        assertEquals(listOf("ms", "s", "min"), labels)
        assertEquals("Minutes", app.getString(ClickerConstants.pluralUnitResIds[2]))
        assertEquals(3, ClickerConstants.options.toList().size)

        for (unit in 0..2) {
            // The highest value of a unit is the millisecond maximum shown in that unit.
            assertEquals(AssetReader.toUnit(unit, ClickerConstants.gapMaxValues[0]), ClickerConstants.gapMaxValues[unit])
            assertEquals(AssetReader.toUnit(unit, ClickerConstants.swipeMaxValues[0]), ClickerConstants.maxValues[unit])
            assertTrue(ClickerConstants.gapMinValues[unit] <= ClickerConstants.SECONDARY_LIMITS[unit])
            assertTrue(ClickerConstants.minValues()[unit] <= ClickerConstants.maxValues[unit])
            assertTrue(ClickerConstants.startTimes[unit] <= ClickerConstants.endTimes[unit])
        }
    }
}
