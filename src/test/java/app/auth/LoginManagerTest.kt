package app.auth

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.plugin.util.StringDecoder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager

/** Sign-in from the account row: LoginManager runs the Google flow and reports the signed-in account. */
@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    private class Recorder : LoginListener {
        var user: FirebaseUser? = null
        var error: Exception? = null
        var cancelled = false
        override fun onCancel() { cancelled = true }
        override fun onSuccess(user: FirebaseUser) { this.user = user }
        override fun onError(e: Exception) { error = e }
    }

    @Test
    fun signingInReportsTheAccountAndLeavesNoListenerBehind() {
        // On API 34+ androidx.credentials prefers the framework Credential Manager; Robolectric serves that
        // service with a binder that never answers. Without it, the library falls back to the provider the
        // manifest names (the Play services stand-in), as it does on devices without the framework service.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric's default network has no capabilities; the sign-in asks for one with internet.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val recorder = Recorder()

        LoginManager.startLogin(activity, recorder)
        val until = System.currentTimeMillis() + 10_000
        while (recorder.user == null && recorder.error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNull(recorder.error)
        assertEquals("Local User", recorder.user?.displayName)
        assertEquals("local.user@example.com", recorder.user?.email)
        assertTrue(StringDecoder.isLoggedIn())
        assertNull(LoginManager.listener)
        assertFalse(LoginManager.progressDialog?.isShowing == true)
    }
}
