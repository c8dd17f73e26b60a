package ltd.sd.common.core.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The splash's download service is declared, runs its config checks off the main thread and stops itself. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    @Test
    fun startedItRunsItsChecksAndStopsItself() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(context, DownloadService::class.java)
        assertNotNull("declared in the manifest", context.packageManager.resolveService(intent, 0))
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val service = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()
        val until = System.currentTimeMillis() + 10_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
