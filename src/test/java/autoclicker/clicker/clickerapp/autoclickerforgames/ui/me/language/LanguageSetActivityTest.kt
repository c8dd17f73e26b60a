package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language

import android.os.Process
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import app.locale.LocaleUtils
import app.locale2.Languages
import app.permission.AssetReader
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.AcApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import java.security.Permission
import java.util.concurrent.TimeUnit

/** Choosing a language stores it, finishes the open screens and restarts the app into it. */
@RunWith(RobolectricTestRunner::class)
class LanguageSetActivityTest {

    /** The restart ends with exitProcess(0): refused here, so that the test JVM lives on. */
    private class NoExit : SecurityManager() {
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        override fun checkExit(status: Int) = throw SecurityException("exit $status")
    }

    @After
    fun reset() {
        System.setSecurityManager(null)
        Languages.currentLocale = LocaleUtils.getSystemLocale()
    }

    @Test
    fun choosingARowStoresItAndRestartsIntoIt() {
        val activity = Robolectric.buildActivity(LanguageSetActivity::class.java).setup().get()
        val row = activity.findViewById<LinearLayout>(R.id.screens_language_list).getChildAt(2)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click helper ignores the first 500 ms

        System.setSecurityManager(NoExit())
        assertThrows(SecurityException::class.java) { row.performClick() }
        System.setSecurityManager(null)

        assertEquals(2, AssetReader.currentLanguage(ApplicationProvider.getApplicationContext()))
        assertEquals(Languages.customLanguages[2].locale, Languages.currentLocale)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        // The restarted app starts in the chosen language.
        Languages.currentLocale = LocaleUtils.getSystemLocale()
        ApplicationProvider.getApplicationContext<AcApp>().onCreate()
        assertEquals(Languages.customLanguages[2].locale, Languages.currentLocale)
    }
}
