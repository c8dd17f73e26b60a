package app.dialog

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

/** The account sheet shows the signed-in account; its sign-out row, once confirmed, returns it to the signed-out state. */
@RunWith(RobolectricTestRunner::class)
class AccountSheetTest {

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    private fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun signedInSheetShowsTheAccountAndSignOutReturnsItToSignedOut() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        shadowOf(Looper.getMainLooper()).idle()
        val activity = activity()

        val sheet = AccountSheet(activity)
        sheet.show()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(2131362428)!!.visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(2131362427)!!.visibility)
        assertEquals("Local User", sheet.findViewById<TextView>(2131362873)!!.text.toString())
        assertEquals("local.user@example.com", sheet.findViewById<TextView>(2131362945)!!.text.toString())

        // The sign-out row asks first; its confirming button signs out. (A tap counts once the
        // rows have been on screen a moment.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.findViewById<View>(2131362890)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        confirm.findViewById<View>(R.id.confirmDialogRightButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(StringDecoder.isLoggedIn())

        val after = AccountSheet(activity)
        after.show()
        assertEquals(View.VISIBLE, after.findViewById<View>(2131362427)!!.visibility)
        assertEquals(View.GONE, after.findViewById<View>(2131362428)!!.visibility)
    }

    /** Signed out, a touch on the close button closes the sheet without signing in: the sign-in button lies below it. */
    @Test
    fun signedOutSheetClosesByATouchOnItsCloseButton() {
        val sheet = AccountSheet(activity())
        sheet.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val close = sheet.findViewById<View>(2131362364)!!
        val at = IntArray(2).also { close.getLocationInWindow(it) }
        val x = at[0] + close.width / 2f
        val y = at[1] + close.height / 2f
        sheet.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
        sheet.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0L, 50L, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(sheet.isShowing)
        assertFalse(StringDecoder.isLoggedIn())
    }
}
