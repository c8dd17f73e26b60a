package app.data.action

import app.scenario.ClickTiming
import app.scenario.GestureRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The columns the scenario database keeps as text: a scenario's timing info and a swipe's strokes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickConvertersTest {

    @Test
    fun timingInfoIsStoredAsJsonAndReadBackEqual() {
        val info = ClickTiming(1, 2, 1500L, 60000L, true, 0, 20L)
        val text = ClickConverters.infoToJson(info)!!
        assertEquals(info, ClickConverters.jsonToInfo(text))
    }

    @Test
    fun missingTimingInfoIsANullColumn() {
        assertNull(ClickConverters.infoToJson(null))
        assertNull(ClickConverters.jsonToInfo(null))
        assertNull(ClickConverters.jsonToInfo("null"))
    }

    @Test
    fun strokesKeepTheirPointsInOrder() {
        val strokes = listOf(
            GestureRecord(0L, 300L, listOf(Pair(1, 2), Pair(30, 40), Pair(55, 66))),
            GestureRecord(350L, 120L, listOf(Pair(-5, 7)))
        )
        assertEquals(strokes, ClickConverters.jsonToPathData(ClickConverters.pathDataToJson(strokes)))
    }

    @Test
    fun aSwipeWithoutStrokesIsStoredAsTheTextNull() {
        assertEquals("null", ClickConverters.pathDataToJson(null))
        assertNull(ClickConverters.jsonToPathData("null"))
    }
}
