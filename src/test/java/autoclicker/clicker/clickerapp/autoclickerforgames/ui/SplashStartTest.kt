package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import analytics.ActivityCallbacks
import androidx.test.core.app.ApplicationProvider
import app.autoclicker.ui.SplashAnimationRunnable
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide.GuideLanActivity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentFailureListener
import consent.ConsentInfoListener
import consent.PlaybackSession
import interstitial.AdDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import ltd.sd.decode.Decoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The program's start: the manifest's launcher activity, started as the launcher would. Without the native
 * "secore" library it shows the exit dialog first; its OK button closes the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashStartTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun launcherIntent(): Intent {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("the manifest declares a launcher activity", intent)
        return intent!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun startLauncher(): Activity {
        val intent = launcherIntent()
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun launcherShowsExitDialogWithoutNativeLibrary() {
        assertFalse(Decoder.loaded)
        val activity = startLauncher()
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.eurs2), message.text.toString())

        saveScreenshot(activity, dialog, File("target/screenshots/splash-start.png"))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @After
    fun tearDown() {
        ActivityCallbacks.Holder.current = null
        SplashActivity.readyToProceed = false
        AdDialog.getInstance().callback = null
    }

    @Test
    fun pastItsCheckTheSplashWaitsForConsentAndItsAnimationThenShowsItsAdAndMovesOn() {
        assertFalse(Decoder.loaded)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup()
        val activity = controller.get()
        controller.windowFocusChanged(true)
        // The parts initView runs after its check: the splash marks itself current, posts its logo animation
        // and asks for consent.
        ActivityCallbacks.Holder.current = activity
        activity.binding.logoView.post(SplashAnimationRunnable(activity, 200, 0))
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Animation over and window focused, but no consent answer yet: no ad, no next screen.
        assertTrue(activity.windowReady)
        assertFalse(activity.initialized)
        assertNull(shadowOf(activity).peekNextStartedActivity())

        val session = PlaybackSession.getInstance()
        val info = UserMessagingPlatform.getConsentInformation(context)
        session.consentInfo = info
        info.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            ConsentInfoListener(session, context),
            ConsentFailureListener(context)
        )
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        // The splash ad was shown and closed, then the splash opened its next screen and went.
        val next = shadowOf(activity).nextStartedActivity
        val expected = if (activity.shouldShowGuide()) GuideLanActivity::class.java else MainActivity::class.java
        assertEquals(expected.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    private fun saveScreenshot(activity: Activity, dialog: AlertDialog, file: File) {
        val screen = activity.window.decorView
        val width = screen.width.takeIf { it > 0 } ?: 1080
        val height = screen.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        screen.draw(canvas)
        canvas.drawColor(0x99000000.toInt())
        val dialogView: View = dialog.window!!.decorView
        canvas.save()
        canvas.translate((width - dialogView.width) / 2f, (height - dialogView.height) / 2f)
        dialogView.draw(canvas)
        canvas.restore()
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
