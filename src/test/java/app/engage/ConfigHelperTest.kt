package app.engage

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.locale.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.AdUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigHelperTest {

    @Test
    fun theGroupComesFromRemoteConfigOnceAndStays() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LocaleUtils.appContext = app
        // The group is kept in a static once read; an earlier test in this JVM may have read it already.
        ConfigHelper::class.java.getDeclaredField("group").apply { isAccessible = true }.set(null, "")
        AdUtils.values["user_group"] = "h"
        assertTrue(ConfigHelper.isTypeHEnabled(app))
        assertFalse(ConfigHelper.isTypeIEnabled(app))
        assertEquals("group_h", ConfigHelper.getConfigName(app))
        assertEquals("h", ConfigHelper.groupName)

        // A later remote value does not move the install to another group.
        AdUtils.values["user_group"] = "i"
        assertTrue(ConfigHelper.isTypeHEnabled(app))
        assertEquals("h", app.getSharedPreferences("config_helper", Context.MODE_PRIVATE).getString("group", null))
        AdUtils.values.clear()
    }
}
