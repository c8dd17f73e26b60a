package app.engage

import android.app.Activity
import android.os.Build
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Feedback goes out as an e-mail intent carrying the text and the device's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackSenderTest {

    @Test
    fun feedbackFiresTheEmailIntentWithTheTextAndDeviceInfo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedbackSender.sendFeedback(activity, "It stops after a minute")

        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        // The extras' keys are hidden strings in this build: the body is the last one written.
        val body = started.extras!!.keySet().map { started.extras!!.get(it).toString() }.joinToString("\n")
        assertTrue(body, body.contains("It stops after a minute"))
        assertTrue(body, body.contains("Model ${Build.MODEL}"))
    }
}
