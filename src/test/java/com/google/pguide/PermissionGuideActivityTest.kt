package com.google.pguide

import android.content.Intent
import android.provider.Settings
import com.google.pguide.bean.PermissionIntent
import guide.MonitorPermissionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionGuideActivityTest {

    @Test
    fun guideLoadsItsPageAndGoesToTheSettingsItNames() {
        val url = "file:///android_asset/guide/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity::class.java)
            .putExtra("url", url)
            .putExtra("permissionIntent", PermissionIntent(Intent(Settings.ACTION_SETTINGS), 2, 2))
        val activity = Robolectric.buildActivity(PermissionGuideActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)

        var result = 0
        MonitorPermissionHelper.getInstance().listener = MonitorPermissionHelper.ResultListener { result = it }
        activity.GuideJsInterface().goToSetting()
        assertEquals(1, result)
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun guideWithoutPageCloses() {
        val activity = Robolectric.buildActivity(PermissionGuideActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
