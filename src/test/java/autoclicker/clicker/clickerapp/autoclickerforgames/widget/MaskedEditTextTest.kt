package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.app.Application
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MaskedEditTextTest {

    @Test
    fun typedDigitsFillTheMaskAndReportMilliseconds() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val field = MaskedEditText(context)
        val reported = ArrayList<Long>()
        field.setInputCallBack { millis: Long -> reported += millis }

        field.setMaskedText("00:05:00")
        assertTrue(reported.isEmpty())

        field.setText("12345")
        assertEquals("01:23:45", field.text.toString())
        assertEquals((1 * 3600 + 23 * 60 + 45) * 1000L, reported.last())
    }

    @Test
    fun doneWithZeroDurationWarnsAndEndsTheInput() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val field = MaskedEditText(context)
        var warned = 0
        var done = 0
        field.onInputCompleteListener = MaskedEditText.OnInputCompleteListener { warned++ }
        field.setInputCallBack(MaskedEditText.InputCallBack { done++ })
        field.setMaskedText("00:00:00")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(1, warned)
        assertEquals(1, done)
    }
}
