package io.cloudx.sdk.internal.buildinfo

import android.os.Build

/**
 * Gets device and production build information.
 * Note: this class is thread-safe, as it accesses only static data.
 */
internal class BuildInfoProviderImpl : BuildInfoProvider {

    /**
     * The adapter API version and both SDK versions are constants, so every call returns the same
     * value.
     */
    override val adapterApiVersion: Int
        get() = 1

    override val sdkVersion: String
        get() = "4.2.0"

    /**
     * For "4.2.0" the code is 4002000 (4 * 1000000 + 2 * 1000 + 0), so later versions compare
     * larger.
     */
    override val sdkVersionCode: Int
        get() = 4002000

    override val sdkInt: Int
        get() = Build.VERSION.SDK_INT

    override val versionRelease: String
        get() = Build.VERSION.RELEASE

    override val manufacturer: String
        get() = Build.MANUFACTURER

    override val model: String
        get() = Build.MODEL

    override val hardware: String
        get() = Build.HARDWARE
}
