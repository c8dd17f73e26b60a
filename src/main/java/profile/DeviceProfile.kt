package profile

import android.os.Build

/** Whether the device looks like a compatibility-test (CTS) device: a test-keys or generic build. */
object DeviceProfile {
    @JvmStatic
    val isCtsProfile: Boolean
        get() = Build.TAGS?.contains("test-keys") == true || Build.FINGERPRINT.startsWith("generic")
}
