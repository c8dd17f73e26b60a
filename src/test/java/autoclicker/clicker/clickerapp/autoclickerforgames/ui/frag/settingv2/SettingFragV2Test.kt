package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.fragment.app.FragmentActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import userconfig.helper.AppSettings
import userconfig.helper.ClickPrefs
import userconfig.helper.IconSize

@RunWith(RobolectricTestRunner::class)
class SettingFragV2Test {

    private lateinit var controller: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        ClickPrefs.cachedSetting = null
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingFragV2(), TAG).commitNow()
    }

    /** The scales are stored for the whole test JVM: back to their defaults. */
    @After
    fun tearDown() {
        runBlocking {
            AppSettings.dataStore.edit {
                it.remove(floatPreferencesKey("menu_scale"))
                it.remove(floatPreferencesKey("target_scale"))
            }
        }
        IconSize.size = 40
    }

    private fun fragment(): SettingFragV2 =
        controller.get().supportFragmentManager.findFragmentByTag(TAG) as SettingFragV2

    private fun gapField(): EditText = fragment().requireView().findViewById(R.id.screens2_edit_gap)

    @Test
    fun savesChangedGapAndShowsItAfterRecreation() {
        gapField().setText("250")
        fragment().onFocusChange(gapField(), false)

        controller.recreate()
        ShadowLooper.idleMainLooper()

        assertEquals("250", gapField().text.toString())
        assertEquals(250L, ClickPrefs.cachedSetting!!.gapBetweenAct)
    }

    @Test
    fun gapBelowMinimumIsRaised() {
        gapField().setText("5")
        fragment().onFocusChange(gapField(), false)
        assertEquals("40", gapField().text.toString())
    }

    @Test
    fun unitTapShowsTheSameGapInSeconds() {
        gapField().setText("3000")
        fragment().onFocusChange(gapField(), false)
        val unit = fragment().requireView().findViewById<TextView>(R.id.screens2_unit_gap)
        unit.performClick()
        assertEquals("3", gapField().text.toString())
        assertEquals("s", unit.text.toString())
        assertEquals(3000L, ClickPrefs.cachedSetting!!.gapBetweenAct)
    }

    @Test
    fun unitTapShowsAGapBelowOneSecondAndLeavingKeepsIt() {
        gapField().setText("250")
        fragment().onFocusChange(gapField(), false)
        fragment().requireView().findViewById<TextView>(R.id.screens2_unit_gap).performClick()
        assertEquals("0.25", gapField().text.toString())

        // Leaving the tab reads the fields again.
        fragment().onFocusChange(null, false)
        assertEquals(250L, ClickPrefs.cachedSetting!!.gapBetweenAct)
    }

    /** The point slider sizes the control menu's targets, the menu slider scales the menu (what it reads). */
    @Test
    fun slidersSetTheTargetSizeAndTheMenuScale() {
        val point = fragment().requireView().findViewById<SeekBar>(R.id.screens2_seek_point)
        val menu = fragment().requireView().findViewById<SeekBar>(R.id.screens2_seek_menu)
        ShadowLooper.idleMainLooper()
        val before = point.progress to menu.progress
        drag(point)
        drag(menu)
        assertNotEquals(before.first, point.progress)
        assertNotEquals(before.second, menu.progress)
        val pointScale = 0.7f + point.progress * 0.005f
        val menuScale = 0.7f + menu.progress * 0.005f

        val default = controller.get().resources.getDimensionPixelSize(R.dimen.hover_default_size)
        assertEquals((default * pointScale).toInt(), IconSize.size)
        assertTrue(idleUntil { AppSettings.textScale == menuScale && AppSettings.lineSpacing == pointScale })
    }

    /** A finger drag from the bar's middle to near its end (the bar sits in a scrolling container). */
    private fun drag(bar: SeekBar) {
        val time = SystemClock.uptimeMillis()
        val y = bar.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to bar.width / 2f, MotionEvent.ACTION_MOVE to bar.width * 0.9f,
                MotionEvent.ACTION_UP to bar.width * 0.9f)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            bar.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun idleUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    private companion object {
        const val TAG = "settings"
    }
}
