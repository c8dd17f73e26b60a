package app.util

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import com.lib.flutter.encrypt.FlutterError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiscUtilsTest {

    @Test
    fun stringDecoderGivesTextBackAndCountsDays() {
        assertEquals("aGVsbG8=", StringDecoder.decode("aGVsbG8=", "key"))
        assertEquals("x", StringDecoder.m("x", "y"))
        val today = StringDecoder.currentDate()
        assertEquals(8, today.toString().length)
        val days = (StringDecoder.dateToMillis(20240301) - StringDecoder.dateToMillis(20240228)) / 86400000
        assertEquals(2L, days)
    }

    @Test
    fun exportedPathDataReadsBackAsStrokes() {
        val records = StringDecoder.toLinkedList(
            """[{"startDelay":40,"duration":300,"paths":[[1,2],[3,4]]}]"""
        )!!
        assertEquals(1, records.size)
        assertEquals(40L, records[0].startDelay)
        assertEquals(Pair(3, 4), records[0].paths[1])
        assertNull(StringDecoder.toLinkedList(""))
    }

    @Test
    fun clickRunsOnceUntilTheGapHasPassed() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        ViewUtils.setClickListener(view) { clicks++ }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun errorDetailsDescribeAnOrdinaryThrowable() {
        val details = MiscUtils.getErrorDetails(IllegalStateException("boom"))
        assertEquals("IllegalStateException", details[0])
        assertEquals("java.lang.IllegalStateException: boom", details[1])
        assertEquals(listOf(null, null, null), MiscUtils.getErrorDetails(FlutterError("code")))
    }

    @Test
    fun asciiCaseAndColourHelpers() {
        assertTrue(MiscUtils.equalsIgnoreCase("Content-Type", "content-TYPE"))
        assertFalse(MiscUtils.equalsIgnoreCase("a1", "a2"))
        assertEquals("abc-1", MiscUtils.toLowerAscii("AbC-1"))
        assertEquals(0xff000000.toInt(), MiscUtils.evaluateArgb(0f, 0xff000000.toInt(), 0xffffffff.toInt()))
        assertEquals(0xffffffff.toInt(), MiscUtils.evaluateArgb(1f, 0xff000000.toInt(), 0xffffffff.toInt()))
        val none: List<Int>? = null
        assertFalse(none.isNotNullOrEmpty)
        assertTrue(listOf(1).isNotNullOrEmpty)
    }

    @Test
    fun loadingCoverShowsAndHides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = AdDialogHelper.getInstance()
        helper.showLoading(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        helper.onAdClosed(activity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        helper.dismiss(activity)
    }
}
