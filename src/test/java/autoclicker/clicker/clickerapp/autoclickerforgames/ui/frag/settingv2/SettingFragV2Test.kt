package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import userconfig.helper.ClickPrefs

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

    private companion object {
        const val TAG = "settings"
    }
}
