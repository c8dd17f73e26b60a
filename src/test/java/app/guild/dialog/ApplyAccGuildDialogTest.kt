package app.guild.dialog

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import dialog.PermissionConfirmListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The accessibility guide dialog: Continue closes it, tells its listener and opens the accessibility settings. */
@RunWith(RobolectricTestRunner::class)
class ApplyAccGuildDialogTest {

    @Test
    fun continueOpensTheAccessibilitySettings() {
        // The guide screen runs the signature checks at start: the dialog is shown on a plain activity, as the guide shows it on itself.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed = false
        val dialog = ApplyAccGuildDialog(activity, object : PermissionConfirmListener {
            override fun onConfirm() {
                confirmed = true
            }
        })
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        dialog.findViewById<View>(R.id.screens_acc_guild_ok)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertTrue(confirmed)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
    }
}
