package app.lifecycle

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// A plain Application: the panel needs only a context with a WindowManager.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasePanelTest {

    /** A panel that puts one view into the overlay while it is shown, as the app's panels do. */
    class RecordingPanel(context: Context) : BasePanel(context) {
        val calls = ArrayList<String>()
        lateinit var view: View

        override fun init() { calls += "init"; view = View(context) }
        override fun attach() { calls += "attach"; windowManager.addView(view, layoutParams) }
        override fun detach() { calls += "detach"; windowManager.removeView(view) }
        override fun release() { calls += "release" }
        override fun onCreate() { calls += "onCreate" }
        override fun onShow() { calls += "onShow" }
        override fun onStart() { calls += "onStart" }
        override fun onHide() { calls += "onHide" }
        override fun onStop() { calls += "onStop" }
        override fun onDestroy() { calls += "onDestroy" }
    }

    /** A dialog panel, as the menu's settings dialogs are. */
    class NoteDialog(context: Context) : BaseDialog(context) {
        var bound = false
        override fun createDialog() = AppCompatDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog)
        override fun bindDialog(dialog: AppCompatDialog) { bound = true }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aDialogOpenedOverAPanelHidesItUntilTheDialogIsDismissed() {
        val panel = RecordingPanel(context)
        panel.show()
        val note = NoteDialog(context)
        panel.showDialog(note, true)
        ShadowLooper.idleMainLooper()
        assertTrue(note.bound)
        assertTrue(note.dialog!!.isShowing)
        assertEquals(Lifecycle.State.CREATED, panel.lifecycle.currentState)

        note.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(null, note.dialog)
        assertEquals(Lifecycle.State.DESTROYED, note.lifecycle.currentState)
        assertEquals(Lifecycle.State.RESUMED, panel.lifecycle.currentState)
        assertTrue(panel.view.isAttachedToWindow)
    }

    @Test
    fun showHideDestroyDriveTheLifecycleAndTheOverlayWindow() {
        val panel = RecordingPanel(context)
        assertEquals(Lifecycle.State.INITIALIZED, panel.lifecycle.currentState)
        assertEquals(2032, panel.layoutParams.type)

        panel.show()
        ShadowLooper.idleMainLooper()
        assertEquals(Lifecycle.State.RESUMED, panel.lifecycle.currentState)
        assertTrue(panel.view.isAttachedToWindow)
        assertEquals(listOf("init", "onCreate", "attach", "onShow", "onStart"), panel.calls)

        panel.calls.clear()
        panel.hide()
        ShadowLooper.idleMainLooper()
        assertEquals(Lifecycle.State.CREATED, panel.lifecycle.currentState)
        assertFalse(panel.view.isAttachedToWindow)
        assertEquals(listOf("detach", "onHide", "onStop"), panel.calls)

        panel.calls.clear()
        panel.show()
        panel.destroy()
        assertEquals(Lifecycle.State.DESTROYED, panel.lifecycle.currentState)
        // Created once; shown again, then hidden before it is released.
        assertEquals(listOf("attach", "onShow", "onStart", "detach", "onHide", "onStop", "release", "onDestroy"), panel.calls)
    }

    @Test
    fun hideBeforeShowAndSecondDestroyDoNothing() {
        val panel = RecordingPanel(context)
        panel.hide()
        assertTrue(panel.calls.isEmpty())
        panel.create()
        panel.destroy()
        panel.destroy()
        assertEquals(listOf("init", "onCreate", "release", "onDestroy"), panel.calls)
    }
}
