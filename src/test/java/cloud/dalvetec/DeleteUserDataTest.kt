package cloud.dalvetec

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.debug.DebugActivity
import cloud.DeleteJobHolder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.storage.FirebaseStorage
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The debug screen's "delete cloud data" row removes the signed-in user's backup from the cloud. */
@RunWith(RobolectricTestRunner::class)
class DeleteUserDataTest {

    @get:Rule
    val temp = TemporaryFolder()

    @After
    fun tearDown() {
        DeleteJobHolder.deleteJob?.cancel()
        DeleteJobHolder.deleteJob = null
        FirebaseAuth.getInstance().signOut()
        System.clearProperty(FirebaseStorage.ROOT_PROPERTY)
    }

    @Test
    fun deleteRowRemovesTheRemoteBackup() {
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, temp.newFolder("bucket").path)
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        shadowOf(Looper.getMainLooper()).idle()
        val remote = File(System.getProperty(FirebaseStorage.ROOT_PROPERTY), StringDecoder.getRemoteBackupPath())
        remote.parentFile!!.mkdirs()
        remote.writeText("backup")

        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        activity.findViewById<View>(R.id.menu_sync).performClick()
        val until = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (DeleteJobHolder.deleteJob?.isCompleted == false && System.currentTimeMillis() < until)

        assertTrue(DeleteJobHolder.deleteJob!!.isCompleted)
        assertFalse(remote.exists())
    }
}
